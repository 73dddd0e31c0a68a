/*
 * Result callback for a draft delete: it always shows msg as a toast, and only on success removes
 * docAddNewModel_temp from docDraftList.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenDeleteDraftResultCallback(
    private val docVM: DocViewModel
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, msg: String) {
        showToast(docVM, msg)
        if (success) docVM.docDraftList.remove(docVM.docAddNewModel_temp)
    }
}
