/*
 * Stores a non-empty picked value into the current input, setting its sex flag true only for the
 * one literal compared and false otherwise; every call then runs
 * updateShowUnitMaintainerSexAction(false).
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

class SexInputCallback(
    val docVM: DocViewModel
):(String) -> Unit {
    override fun invoke(value: String) {
        if(value.isNotEmpty()){
            docVM.unitMaintainCurrentInput?.inputStr = value
            docVM.unitMaintainCurrentInput?.sex=(value=="男")
        }
        docVM.updateShowUnitMaintainerSexAction(false)
    }
}
