/*
 * Stores the chosen install item in unitInstallModel and raises the unit sheet flag, staying on
 * the current screen instead of navigating.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenUnitInstallSheetAction(
    private val docVM: DocViewModel
) : (UnitInstallItem) -> Unit {
    override fun invoke(it: UnitInstallItem) {
        docVM.unitInstallModel = it
        docVM.updateShowUnitSheet(true)
    }
}
