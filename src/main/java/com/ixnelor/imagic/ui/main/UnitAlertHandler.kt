/*
 * Handles the unit delete confirm dialog: on confirmation it marks the doc type as deleting and,
 * in a coroutine, deletes either the install item or, when no install model is set, the maintain
 * item by id. Each delete callback stops loading, shows the server message and, on success,
 * removes the model from its list. The dialog closes for every response.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UnitAlertHandler(
    private val docVM: DocViewModel,
    private val scope: CoroutineScope
) : (AlertResponse) -> Unit {
    override fun invoke(it: AlertResponse) {
        when (it) {
            AlertResponse.AlertSure -> {
                docVM.currentDocType = DocType.DocDelete
                // The install model takes priority: the maintain delete runs only when
                // unitInstallModel is null, matching the edit routing in UnitActionHandler.
                if (docVM.unitInstallModel != null) {
                    scope.launch {
                        docVM.updateLoading(true)
                        docVM.unitInstallModel?.id?.let {
                            docVM.unitInstallDelete(
                                it,
                                UnitInstallDeleteCallback(docVM)
                            )
                        }
                    }
                } else {
                    scope.launch {
                        docVM.updateLoading(true)
                        docVM.unitMaintainModel?.id?.let {
                            docVM.deleteUnitMaintainItem(
                                it,
                                UnitMaintainDeleteCallback(docVM)
                            )
                        }
                    }
                }
            }

            else -> {

            }
        }
        docVM.updateShowUnitAlertDialog(false)
    }

}

// Removes the deleted install item from the list once the server confirms.
class UnitInstallDeleteCallback(
    private val docVM: DocViewModel
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, msg: String?) {
        docVM.updateLoading(false)
        showToast(docVM, msg.orEmpty())
        if (success) {
            // Removes whatever unitInstallModel holds when the callback runs, not an item looked
            // up by the deleted id.
            docVM.unitInstallList.remove(docVM.unitInstallModel)
        }
    }
}

// Removes the deleted maintenance item from the list once the server confirms.
class UnitMaintainDeleteCallback(
    private val docVM: DocViewModel
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, msg: String?) {
        docVM.updateLoading(false)
        showToast(docVM, msg.orEmpty())
        if (success) {
            docVM.unitMaintainList.remove(docVM.unitMaintainModel)
        }
    }
}
