/*
 * Handles the row's "more" action with the same selection steps as DataDocManagerSelectNewItem,
 * but reports AddNewType.MoreType instead.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.viewModel.DocViewModel

class DataDocManagerSelectNewMore(
    private val docVm: DocViewModel,
    private val index: Int,
    private val addNewCallback: (AddNewType) -> Unit
) : () -> Unit {
    override fun invoke() {
        docVm.docAddNewModel_temp = docVm.docAddNewList_temp[index]
        // uploadArray is not cleared here, so people from rows selected earlier stay in it.
        SingleInstance.uploadArray.addAll(docVm.docAddNewModel_temp!!.maintenancePeoples?: mutableListOf())
        addNewCallback(AddNewType.MoreType)
    }
}
