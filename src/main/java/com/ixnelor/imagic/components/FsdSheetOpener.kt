/*
 * Function object whose invocation sets the view model's showFSDSheet flag to true.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

internal class FsdSheetOpener(private val docVM: DocViewModel) : () -> Unit {
    override fun invoke() { docVM.showFSDSheet = true }
}
