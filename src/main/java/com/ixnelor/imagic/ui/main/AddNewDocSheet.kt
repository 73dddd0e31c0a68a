/*
 * Selects the document row at index like AddNewDocOpen does, copying its maintenancePeoples into
 * SingleInstance when non-null, but shows the document sheet instead of navigating.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.viewModel.DocViewModel

internal class AddNewDocSheet(
    private val keyboard: SoftwareKeyboardController?,
    private val docVm: DocViewModel,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        keyboard?.hide()
        docVm.docAddNewModel_temp = docVm.docAddNewList_temp[index]
        docVm.docAddNewModel_temp!!.maintenancePeoples?.let {
            SingleInstance.updateUploadArray(it)
        }
        docVm.updateShowDocSheet(true)
    }
}
