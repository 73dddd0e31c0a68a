/*
 * Stores the chosen maintenance item in unitMaintainModel and raises the same unit sheet flag that
 * install items use, without navigating.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenUnitMaintainSheetAction(
    private val docVM: DocViewModel
) : (UnitMaintainItemModel) -> Unit {
    override fun invoke(it: UnitMaintainItemModel) {
        docVM.unitMaintainModel = it
        docVM.updateShowUnitSheet(true)
    }
}
