/*
 * Ends an upload by clearing the loading flag, then either records the platform name and reports
 * success, or shows the message as a toast.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem
import com.ixnelor.imagic.viewModel.DocViewModel

internal class UploadResultHandler(private val docVM: DocViewModel, private val configModel: ImmAccessPlateItem, private val selCallBack: (Boolean) -> Unit, private val loading: MutableState<Boolean>, private val toastMsg: MutableState<String>, private val toast: MutableState<Boolean>) :
    (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, msg: String?) {
        writeLoading(loading, false)
        if (success) {
            // If currentAccessItem is null, the name is not stored but selCallBack(true) still
            // fires.
            docVM.currentAccessItem?.platformName = configModel.platformName
            selCallBack(true)
        } else {
            // A null message is turned into an empty toast text.
            showToast(toastMsg, toast, msg.orEmpty())
        }
    }
}
