package com.ixnelor.imagic.Util

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.ixnelor.imagic.ui.main.LoginScreen

fun NavGraphBuilder.NaviMineGraph(navController: NavController) {
    navigation(
        startDestination = Destinations.MineScreen.route,
        route = MINE_ROUTER
    ) {
        composable(Destinations.LoginScreen.route) {
            LoginScreen(navController)
        }
    }
}
