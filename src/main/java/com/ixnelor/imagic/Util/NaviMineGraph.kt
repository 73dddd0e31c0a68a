/*
 * Registers the account section as a nested graph under MINE_ROUTER, starting at MineScreen, with
 * password change, feedback, settings, about, privacy and login screens. None of them gets a view
 * model here: apart from the privacy page's WebData, each screen gets only the NavController. The
 * privacy page reads its WebData from a JSON path argument through Gson.
 */
package com.ixnelor.imagic.Util

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.google.gson.Gson
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.ui.main.AboutUSScreen
import com.ixnelor.imagic.ui.main.ChangePwdScreen
import com.ixnelor.imagic.ui.main.FeedbackScreen
import com.ixnelor.imagic.ui.main.LoginScreen
import com.ixnelor.imagic.ui.main.MineScreen
import com.ixnelor.imagic.ui.main.PrivicyScreen
import com.ixnelor.imagic.ui.main.SettingScreen

fun NavGraphBuilder.NaviMineGraph(navController: NavController) {
    navigation(
        startDestination = Destinations.MineScreen.route,
        route = MINE_ROUTER
    ) {
        composable(Destinations.MineScreen.route) {
            MineScreen(navController)
        }
        composable(Destinations.ChangePwdScreen.route) {
            ChangePwdScreen(navController)
        }
        composable(Destinations.FeedbackScreen.route) {
            FeedbackScreen(navController)
        }
        composable(Destinations.SettingScreen.route) {
            SettingScreen(navController)
        }
        composable(Destinations.AboutScreen.route) {
            AboutUSScreen(navController)
        }
        // The argument is the Uri-encoded JSON of a WebData; navigation decodes the Uri encoding.
        composable(Destinations.PrivicyScreen.route + "/{json}") {
            // This uses the same route-plus-JSON form as the home graph's detail page. The string
            // must be valid WebData JSON, or Gson throws while parsing it.
            PrivicyScreen(Gson().fromJson(it.arguments?.getString("json"), WebData::class.java), navController)
        }
        composable(Destinations.LoginScreen.route) {
            LoginScreen(navController)
        }
    }
}
