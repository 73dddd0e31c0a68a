/*
 * Opens the UnitInstall screen for a tapped install item. It sets currentDocType to DocCheck and
 * stores the item in unitInstallModel before navigating, so both values are already written when
 * the route opens.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenUnitInstallAction(
    private val docVM: DocViewModel,
    private val navController: NavController
) : (UnitInstallItem) -> Unit {
    override fun invoke(it: UnitInstallItem) {
        docVM.currentDocType = DocType.DocCheck
        docVM.unitInstallModel = it
        navController.navigate(Destinations.UnitInstall.route)
    }
}
