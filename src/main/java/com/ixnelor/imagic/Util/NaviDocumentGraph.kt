package com.ixnelor.imagic.Util

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.ixnelor.imagic.ui.main.IOTDeviceScreen
import com.ixnelor.imagic.ui.main.ScannerScreen
import com.ixnelor.imagic.viewModel.DocViewModel

fun NavGraphBuilder.NaviDocumentGraph(navController: NavController, docVM: DocViewModel) {
    navigation(
        startDestination = Destinations.DataScreen.route,
        route = DOCUMENT_ROUTER
    ) {
        composable(Destinations.IOTDeviceScreen.route) {
            IOTDeviceScreen(navController, docVM)
        }
        composable(Destinations.ScannerScreen.route) {
            ScannerScreen(navController)
        }
    }
}
