/*
 * Hides the soft keyboard when a controller exists, records the chosen item as the view model's
 * current unit maintenance input, then fires the trailing-icon callback, in that order.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController

import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel

class UnitMaintainItemSelectAction(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val item: DocInputModel,
    private val trailIconClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        keyboard?.hide()
        docVM.unitMaintainCurrentInput = item
        trailIconClick()
    }
}
