/*
 * Handles the confirm dialog for cancelling an item's platform access: any response hides the
 * dialog, and only a confirm with a current item id launches cancelAccess with loading shown.
 * AccessAlertHandler reports through the view model's loading and toast, while
 * SearchAccessAlertHandler writes the same outcome into caller-owned MutableState values. Both
 * clear the item's platform name and type on success.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccessAlertHandler(
    private val docVM: DocViewModel,
    private val scope: CoroutineScope
) : (AlertResponse) -> Unit {
    override fun invoke(it: AlertResponse) {
        docVM.updateShowAccessAlertDialog(false)
        if (it == AlertResponse.AlertSure) {
            // With no current item or id nothing is launched; inside this lambda, it is the item
            // id, not the response.
            docVM.currentAccessItem?.id?.let {
                scope.launch {
                    docVM.updateLoading(true)
                    docVM.cancelAccess(
                        it,
                        AccessCancelCallback(docVM)
                    )
                }
            }
        }
    }
}

// Clears the platform binding of the current item once access is cancelled.
class AccessCancelCallback(
    private val docVM: DocViewModel
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, msg: String?) {
        docVM.updateLoading(false)
        showToast(docVM, msg.orEmpty())
        if (success) {
            // currentAccessItem is read again when the callback runs, not captured from the
            // request.
            docVM.currentAccessItem!!.platformName = ""
            docVM.currentAccessItem!!.accessPlatformType = 0
        }
    }
}

/**
 * 接入操作弹窗响应处理器
 * 职责：执行后续操作
 */
internal class SearchAccessAlertHandler(
    private val docVm: DocViewModel,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>
) : (AlertResponse) -> Unit {

    override fun invoke(response: AlertResponse) {
        // 隐藏弹窗
        docVm.updateShowAccessAlertDialog(false)

        // 如果确认执行取消接入操作
        if (response == AlertResponse.AlertSure) {
            val id = docVm.currentAccessItem?.id
            if (id != null) {
                scope.launch {
                    loading.value = true
                    // Same flow as AccessCancelCallback, but loading and toast go to the caller's
                    // states.
                    docVm.cancelAccess(id) { success, msg ->
                        loading.value = false
                        showToast(toastMsg, toast, msg.orEmpty())
                        if (success) {
                            docVm.currentAccessItem!!.platformName = ""
                            docVm.currentAccessItem!!.accessPlatformType = 0
                        }
                    }
                }
            }
        }
    }
}
