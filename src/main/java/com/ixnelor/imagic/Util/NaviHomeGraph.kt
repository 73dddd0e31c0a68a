package com.ixnelor.imagic.Util

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.ixnelor.imagic.ui.main.HomeScreen

fun NavGraphBuilder.NaviHomeGraph(navController: NavController) {
    navigation(
        startDestination = Destinations.HomeScreen.route,
        route = HOME_ROUTE
    ) {
        composable(Destinations.HomeScreen.route) {
            HomeScreen(navController)
        }
    }
}
