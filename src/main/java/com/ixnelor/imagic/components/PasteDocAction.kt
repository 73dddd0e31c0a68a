/*
 * Copies the shared SingleInstance.copyDocItem back into the view model and rebuilds the form from
 * it.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.viewModel.DocViewModel

class PasteDocAction(private val docVM: DocViewModel) : () -> Unit {
    override fun invoke() {
        // With nothing copied yet, only a toast is shown.
        if (SingleInstance.copyDocItem == null) {
            showToast(docVM, "没有可粘贴对象")
        } else {
            docVM.docAddNewModel_temp = SingleInstance.copyDocItem
            docVM.newDocListData()
        }
    }
}
