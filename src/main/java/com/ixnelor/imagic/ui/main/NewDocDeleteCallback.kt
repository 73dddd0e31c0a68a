package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

// Removes the deleted document from the list once the server confirms.
class NewDocDeleteCallback(
    private val docVM: DocViewModel
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, msg: String) {
        showToast(docVM, msg)
        if (success) docVM.docAddNewList_temp.remove(docVM.docAddNewModel_temp)
    }
}
