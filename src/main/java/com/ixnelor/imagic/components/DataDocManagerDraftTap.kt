/*
 * Handles a tap on a draft: it stores the item in docAddNewModel_temp, then reports
 * AddNewType.DraftAdd, so the callback sees the tapped item.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

class DataDocManagerDraftTap(
    private val docVm: DocViewModel,
    private val docDraftCallback: (AddNewType) -> Unit
) : (DocNewItemModel) -> Unit {
    override fun invoke(tapItem: DocNewItemModel) {
        docVm.docAddNewModel_temp = tapItem
        docDraftCallback(AddNewType.DraftAdd)
    }
}
