/*
 * Maintenance counterpart of UnitInstallMoreTap: it hides the keyboard, stores the item as
 * unitMaintainModel and raises the same unit sheet flag, so both unit kinds share one sheet.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class UnitMaintainMoreTap(
    private val keyboard: SoftwareKeyboardController?,
    private val docVm: DocViewModel
) : Function1<UnitMaintainItemModel, Unit> {
    override fun invoke(moreModel: UnitMaintainItemModel) {
        keyboard?.hide()
        docVm.unitMaintainModel = moreModel
        docVm.updateShowUnitSheet(true)
    }
}
