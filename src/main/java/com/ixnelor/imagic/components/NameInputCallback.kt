/*
 * Stores a non-empty picked value into the current maintainer input, if one is set, then always
 * calls updateShowUnitMaintainCityAction(false).
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

class NameInputCallback(
    val docVM: DocViewModel
):(String) -> Unit {
    override fun invoke(value: String) {
        if(value.isNotEmpty()){
            docVM.unitMaintainCurrentInput?.inputStr = value
        }
        docVM.updateShowUnitMaintainCityAction(false)
    }
}
