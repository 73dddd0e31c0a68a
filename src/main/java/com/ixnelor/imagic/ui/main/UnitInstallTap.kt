/*
 * Opens a tapped unit-install row. After hiding the keyboard it stores the item as
 * unitInstallModel, sets DocCheck mode and navigates to the UnitInstall route. Both values are
 * written first, so docVm already holds them when navigation runs.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

internal class UnitInstallTap(
    private val keyboard: SoftwareKeyboardController?,
    private val docVm: DocViewModel,
    private val navController: NavController
) : Function1<UnitInstallItem, Unit> {
    override fun invoke(selModel: UnitInstallItem) {
        keyboard?.hide()
        docVm.unitInstallModel = selModel
        docVm.currentDocType = DocType.DocCheck
        navController.navigate(Destinations.UnitInstall.route)
    }
}
