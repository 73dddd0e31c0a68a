package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddNewDocAlertHandler(
    private val scope: CoroutineScope,
    private val docVM: DocViewModel
) : (AlertResponse) -> Unit {
    override fun invoke(it: AlertResponse) {
        when (it) {
            AlertResponse.AlertSure -> {
                scope.launch {
                    // Nothing is deleted when there is no temporary new-doc model or it has no id.
                    docVM.docAddNewModel_temp?.id?.let {
                        docVM.deleteNewDocItem(it, DataScreenDraftSaveCallback(docVM))
                    }
                }
            }
            else -> {}
        }
        // The dialog is hidden for every response, even on confirm, without waiting for the
        // launched delete to finish.
        docVM.updateshowAddNewDocAlertDialog(false)
    }
}
