/*
 * Click handler usable as a plain no-argument function: invoking it hides the keyboard, marks
 * userItem as the view model's current unit-maintain input, then hands section and the current
 * text to trailIconClick.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class UnitMaintainerItemAction(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val userItem: DocInputModel,
    private val trailIconClick: (index: Int, newTxt: String) -> Unit,
    private val section: Int,
    private val inputStrDelegate: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        keyboard?.hide()
        // Assigned before the callback runs, so trailIconClick already sees userItem as current.
        docVM.unitMaintainCurrentInput = userItem
        // The state is read at click time, so the latest typed text is sent, not the
        // construction-time value.
        trailIconClick(section, inputStrDelegate.value) }
}
