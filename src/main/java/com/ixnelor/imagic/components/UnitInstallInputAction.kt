/*
 * Stores a chosen value in the current install input item, then closes the city picker.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

class UnitInstallInputAction(
    private val docVM: DocViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        // An empty value keeps the old text, but the picker still closes.
        if (value.isNotEmpty()) {
            docVM.currentInstallInputItem?.inputStr = value
        }
        docVM.updateShowUnitInstallCityAction(false)
    }
}
