/*
 * Registers the home section as a nested graph under HOME_ROUTE, starting at HomeScreen, with the
 * warning list and a detail web page. The detail destination reads its WebData from the JSON path
 * argument through Gson.
 */
package com.ixnelor.imagic.Util

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.google.gson.Gson
import com.ixnelor.imagic.components.WarningListScreen
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.ui.main.ELDetailWebScreen
import com.ixnelor.imagic.ui.main.HomeScreen

fun NavGraphBuilder.NaviHomeGraph(navController: NavController) {
    navigation(
        startDestination = Destinations.HomeScreen.route,
        route = HOME_ROUTE
    ) {
        composable(Destinations.HomeScreen.route) {
            HomeScreen(navController)
        }
        composable(Destinations.WarningList.route) {
            WarningListScreen(navController)
        }
        // {json} is the Uri-encoded JSON of WebData; navigation hands it back decoded.
        composable(Destinations.ELDetailWebScreen.route + "/{json}") {
            // The JSON string is parsed into WebData on each composition of this destination.
            ELDetailWebScreen(Gson().fromJson(it.arguments?.getString("json"), WebData::class.java), navController)
        }
    }
}
