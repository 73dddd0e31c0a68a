/*
 * Handles the secondary action on a unit-install row: it hides the keyboard, stores the tapped
 * item as docVm's unitInstallModel and shows the unit sheet without navigating.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocViewModel

internal class UnitInstallMoreTap(
    private val keyboard: SoftwareKeyboardController?,
    private val docVm: DocViewModel
) : Function1<UnitInstallItem, Unit> {
    override fun invoke(moreModel: UnitInstallItem) {
        keyboard?.hide()
        docVm.unitInstallModel = moreModel
        docVm.updateShowUnitSheet(true)
    }
}
