/*
 * Selects a new item: it copies docAddNewList_temp[index] into docAddNewModel_temp and appends its
 * maintenancePeoples (none if null) to the shared SingleInstance.uploadArray. Then it reports
 * AddNewType.ItemType.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.viewModel.DocViewModel

class DataDocManagerSelectNewItem(
    private val docVm: DocViewModel,
    private val index: Int,
    private val addNewCallback: (AddNewType) -> Unit
) : () -> Unit {
    override fun invoke() {
        docVm.docAddNewModel_temp = docVm.docAddNewList_temp[index]
        SingleInstance.uploadArray.addAll(docVm.docAddNewModel_temp!!.maintenancePeoples?: mutableListOf())
        addNewCallback(AddNewType.ItemType)
    }
}
