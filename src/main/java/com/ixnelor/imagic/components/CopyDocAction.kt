/*
 * Puts the view model's current temp document into SingleInstance.copyDocItem for a later paste,
 * then shows a toast.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.viewModel.DocViewModel

class CopyDocAction(private val docVM: DocViewModel) : () -> Unit {
    override fun invoke() {
        SingleInstance.copyDocItem = docVM.docAddNewModel_temp
        showToast(docVM, "复制成功")
    }
}
