/*
 * Saves non-empty input into the current input model, if one is set, and always clears
 * showDACitySheet.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

public class DocCityInputHandler(private val docVM:DocViewModel): (String)->Unit {
    override fun invoke(input: String) {
        if (input.length>0){
            docVM.currentDocInputModel?.inputStr = input
        }
        docVM.showDACitySheet = false
    }
}
