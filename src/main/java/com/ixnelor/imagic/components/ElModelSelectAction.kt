/*
 * Writes a nonempty selection into the current document input, then clears showDAElModelSheet even
 * when the selection is empty.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

internal class ElModelSelectAction(
    private val docVM: DocViewModel,
) : (String) -> Unit {
    override fun invoke(selStr: String) {
        if (selStr.isNotEmpty()) {
            docVM.currentDocInputModel?.inputStr = selStr
        }
        docVM.showDAElModelSheet = false
    }
}
