/*
 * Click callback that hides the soft keyboard when present, stores the given item as the view
 * model's current install input, then runs the trailing-icon handler.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class SelectInstallItemAction(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val inputItem: DocInputModel,
    private val trailIconClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        keyboard?.hide()
        docVM.currentInstallInputItem = inputItem
        // Runs last, so the handler sees the item already stored.
        trailIconClick()
    }
}
