/*
 * Registers the document section as a nested navigation graph under DOCUMENT_ROUTER, opening on
 * DataScreen. Every destination except the scanner gets the same DocViewModel from the caller, so
 * the screens in this graph share its state. The search destination takes a JSON path argument,
 * which Gson parses into SearchData.
 */
package com.ixnelor.imagic.Util

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.google.gson.Gson
import com.ixnelor.imagic.components.AccessRecordScreen
import com.ixnelor.imagic.components.NewDocScreen
import com.ixnelor.imagic.components.OperationRecordScreen
import com.ixnelor.imagic.components.UnitInstallScreen
import com.ixnelor.imagic.components.UnitMaintainScreen
import com.ixnelor.imagic.ui.main.DataScreen
import com.ixnelor.imagic.service.SearchData
import com.ixnelor.imagic.ui.main.IOTDeviceScreen
import com.ixnelor.imagic.ui.main.ScannerScreen
import com.ixnelor.imagic.ui.main.SearchELScreen
import com.ixnelor.imagic.viewModel.DocViewModel

fun NavGraphBuilder.NaviDocumentGraph(navController: NavController, docVM: DocViewModel) {
    // startDestination is the route that opens when navigation targets DOCUMENT_ROUTER itself.
    navigation(
        startDestination = Destinations.DataScreen.route,
        route = DOCUMENT_ROUTER
    ) {
        composable(Destinations.DataScreen.route) {
            DataScreen(navController, docVM)
        }
        composable(Destinations.NewDocScreen.route) {
            NewDocScreen(navController, docVM)
        }
        composable(Destinations.UnitInstall.route) { UnitInstallScreen(navController, docVM) }
        composable(Destinations.UnitMaintain.route) { UnitMaintainScreen(navController, docVM) }
        composable(Destinations.AccessRecord.route) { AccessRecordScreen(navController, docVM) }
        composable(Destinations.OperationRecord.route) { OperationRecordScreen(navController, docVM) }
        composable(Destinations.IOTDeviceScreen.route) {
            IOTDeviceScreen(navController, docVM)
        }
        composable(Destinations.ScannerScreen.route) {
            ScannerScreen(navController)
        }
        // {json} is the Uri-encoded JSON of SearchData; navigation hands it back decoded.
        composable(Destinations.SearchELScreen.route + "/{json}") {
            // The route is SearchELScreen's route, a slash, then the argument, so a caller
            // navigates to that route followed by the encoded JSON.
            SearchELScreen(navController, Gson().fromJson(it.arguments?.getString("json"), SearchData::class.java), docVM)
        }
    }
}
