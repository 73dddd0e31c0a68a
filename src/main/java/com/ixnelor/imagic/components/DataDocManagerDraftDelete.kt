/*
 * Handles a draft's delete action: it stores the item in docAddNewModel_temp before reporting
 * AddNewType.DeleteDraft, so the callback finds that item already set.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

class DataDocManagerDraftDelete(
    private val docVm: DocViewModel,
    private val docDraftCallback: (AddNewType) -> Unit
) : (DocNewItemModel) -> Unit {
    override fun invoke(deleteItem: DocNewItemModel) {
        docVm.docAddNewModel_temp = deleteItem
        docDraftCallback(AddNewType.DeleteDraft)
    }
}
