/*
 * Saves the maintainer form. It turns on the loading flag, then adds a new maintainer or updates
 * the existing one. Both result callbacks clear loading, record the success flag, and on failure
 * put the error text into the toast state. On success, both paths hide the keyboard and run the
 * caller's callback.
 */
package com.ixnelor.imagic.widget.maintainerSel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class MaintainerUpdateSaveAction(
    private val docVm: DocViewModel,
    private val maintainModel: MaintenancePeople,
    private val loading: MutableState<Boolean>,
    private val keyboard: SoftwareKeyboardController?,
    private val maintainerUpdateCallback: () -> Unit,
    private val isSuccess: MutableState<Boolean>,
    private val inputList: MutableState<List<DocInputModel>>,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        loading.value = true
        // A null maintainerModel means no maintainer exists yet, so the save is treated as a
        // creation.
        if (docVm.maintainerModel == null) {
            docVm.addNewMaintainPeople(maintainModel) { it, err ->
                loading.value = false
                isSuccess.value = it
                if (it) {
                    // After an add, the form is reloaded from the view model so the rows show the
                    // stored maintainer.
                    inputList.value = docVm.getMaintainInputList()
                    keyboard?.hide()
                    maintainerUpdateCallback()
                } else {
                    toastMsg.maintainerUpdateShowToast(toast, err)
                }
            }
        } else
            docVm.updateMaintainPeople(maintainModel) { it, err ->
                loading.value = false
                isSuccess.value = it
                if (it) {
                    keyboard?.hide()//收起键盘
                    //更新 SingleInstance 中的上传模型
                    SingleInstance.updateUploadModel(maintainModel)
                    maintainerUpdateCallback()
                }else
                    toastMsg.maintainerUpdateShowToast(toast, err)
            }
    }
}
