/*
 * Handles the result of an item-configuration request by hiding the progress flag, then either
 * toasting the message or parsing ioPhone into EigItemData for the view model.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

import com.google.gson.Gson
import com.ixnelor.imagic.service.DocNew.EigItemData
import com.ixnelor.imagic.service.DocNew.EigResponseData
import com.ixnelor.imagic.viewModel.DocViewModel

class EigResultCallback(
    private val docVm: DocViewModel,
    private val isShow: MutableState<Boolean>
) : (Boolean, String?, EigResponseData?) -> Unit {
    override fun invoke(success: Boolean, message: String?, data: EigResponseData?) {
        isShow.value = false
        // A reported success whose data or ioPhone is null is treated as a failure, and no toast
        // appears when message is null.
        if (!success || data?.ioPhone == null) {
            message?.let { showToast(docVm, it) }
            return
        }
        // ioPhone carries the item configuration as a JSON string
        docVm.updateEigData(Gson().fromJson(data.ioPhone, EigItemData::class.java))
    }
}
