/*
 * Result callback for a draft save: on success it removes docAddNewModel_temp from
 * docAddNewList_temp, then shows msg as a toast for either outcome.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenDraftSaveCallback(
    private val docVM: DocViewModel
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, msg: String) {
        if (success) {
            docVM.docAddNewList_temp.remove(docVM.docAddNewModel_temp)
        }
        showToast(docVM, msg)
    }
}
