/*
 * Registers, as a NavGraphBuilder extension, a nested graph at MONITOR_ROUTER whose start and only
 * destination is the monitor screen, which is handed the caller's NavController.
 */
package com.ixnelor.imagic.Util

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.ixnelor.imagic.ui.main.MonitorScreen

fun NavGraphBuilder.NaviMonitorGraph(navController: NavController){
    navigation(
        startDestination = Destinations.MonitorScreen.route,
        route = MONITOR_ROUTER

    ) {
        composable(
            Destinations.MonitorScreen.route
        ) {
            MonitorScreen(navController)
        }
    }
}
