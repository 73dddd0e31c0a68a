package com.ixnelor.imagic.Util

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import com.ixnelor.imagic.viewModel.DocViewModel

fun NavGraphBuilder.NaviDocumentGraph(navController: NavController, docVM: DocViewModel) {
    navigation(
        startDestination = Destinations.DataScreen.route,
        route = DOCUMENT_ROUTER
    ) {
    }
}
