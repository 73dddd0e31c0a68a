/*
 * Writes a nonempty rating speed selection into the current document input, then clears
 * showDARatingSpeedSheet even for an empty selection.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

internal class RatingSpeedSelectAction(
    private val docVM: DocViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.isNotEmpty()) {
            docVM.currentDocInputModel?.inputStr = it
        }
        docVM.showDARatingSpeedSheet = false
    }
}
