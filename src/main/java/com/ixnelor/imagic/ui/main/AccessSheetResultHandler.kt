/*
 * Closes the access sheet on any result, toasting success only when access succeeded.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

class AccessSheetResultHandler(
    private val docVM: DocViewModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) showToast(docVM, "接入成功")
        docVM.updateShowAccessSheet(false)
    }

}
