package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 接入操作弹窗响应处理器
 * 职责：执行后续操作
 */
internal class AccessAlertHandler(
    private val docVm: DocViewModel,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>
) : (AlertResponse) -> Unit {

    /**
     * The dialog is hidden for every response, before any work starts.
     */
    override fun invoke(response: AlertResponse) {
        // 隐藏弹窗
        docVm.updateShowAccessAlertDialog(false)

        // 如果确认执行取消接入操作
        if (response == AlertResponse.AlertSure) {
            // With no current item, nothing happens and loading is never shown.
            val id = docVm.currentAccessItem?.id
            if (id != null) {
                scope.launch {
                    loading.value = true
                    // The callback clears loading and shows msg whether or not the cancel
                    // succeeded.
                    docVm.cancelAccess(id) { success, msg ->
                        loading.value = false
                        showToast(toast, toastMsg, msg)
                        if (success) {
                            // Resets the local item's platform fields so it shows as no longer
                            // accessed without a reload.
                            docVm.currentAccessItem!!.platformName = ""
                            docVm.currentAccessItem!!.accessPlatformType = 0
                        }
                    }
                }
            }
        }
    }
}
