/*
 * Applies a date picked in the install-date sheet to the current input model, then always closes
 * the sheet.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

class NewDocInstallDateInput(private val docVM: DocViewModel): (String) -> Unit{
    override fun invoke(it: String) {
        // An empty string leaves the previous value in place, but the sheet still closes.
        if (it.isNotEmpty()) {

            docVM.currentDocInputModel?.inputStr = it
        }

        docVM.showDAInstallDateSheet = false
    }
}
