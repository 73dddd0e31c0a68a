package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccessAlertHandler(
    private val docVM: DocViewModel,
    private val scope: CoroutineScope
) : (AlertResponse) -> Unit {
    override fun invoke(it: AlertResponse) {
        // The dialog is hidden first, for every response, before any request starts.
        docVM.updateShowAccessAlertDialog(false)
        if (it == AlertResponse.AlertSure) {
            // Without a current item or id, nothing is launched and loading is not switched on.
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
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, msg: String) {
        docVM.updateLoading(false)
        showToast(docVM, msg)
        if (success) {
            // currentAccessItem must still be set when this runs; the !! throws otherwise.
            docVM.currentAccessItem!!.platformName = ""
            docVM.currentAccessItem!!.accessPlatformType = 0
        }
    }
}
