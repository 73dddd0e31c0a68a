/*
 * Stores the draft chosen for deletion as docVm's temporary model, then shows the delete-draft
 * alert.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DraftDeleteRequest(
    private val docVm: DocViewModel
) : Function1<DocNewItemModel, Unit> {
    override fun invoke(deleteItem: DocNewItemModel) {
        docVm.docAddNewModel_temp = deleteItem
        docVm.updateShowDeleteDraftAlert(true)
    }
}
