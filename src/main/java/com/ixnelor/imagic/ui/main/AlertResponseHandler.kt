/*
 * Turns the user's answer to the unit alert dialog into a delete request. On AlertSure it marks
 * the view model's document type as a delete and launches, in the given scope, either the
 * unit-install delete or the unit-maintain delete. Any other answer only closes the dialog. The
 * shared MutableState holders are passed through to whichever action is built.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun interface AlertResponseHandler {
    operator fun invoke(response: AlertResponse)
}

internal class DefaultAlertResponseHandler(
    private val docVm: DocViewModel,
    private val scope: CoroutineScope,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val searchType: MutableState<SearchType>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val listCount: MutableState<Int>,
    private val isStop: MutableState<Boolean>,
    private val loading: MutableState<Boolean>
) : AlertResponseHandler {
    override fun invoke(response: AlertResponse) {
        when (response) {
            AlertResponse.AlertSure -> {
                docVm.currentDocType = DocType.DocDelete
                // A held install model wins: the maintain entry is deleted only when no install
                // model is present.
                if (docVm.unitInstallModel != null) {
                    scope.launch {
                        getUnitInstallDeleteAction().invoke()
                    }
                } else {
                    scope.launch {
                        // Called without arguments, this resolves to the private suspend overload
                        // below, not to invoke(response).
                        invoke()
                    }
                }
            }
            else -> Unit
        }
        // Runs for every answer and does not wait for the launched delete, so the dialog closes
        // straight away.
        docVm.updateShowUnitAlertDialog(false)
    }

    private fun getUnitInstallDeleteAction(): UnitInstallDeleteAction {
        return DefaultUnitInstallDeleteAction(
            docVm = docVm,
            toast = toast,
            toastMsg = toastMsg,
            searchType = searchType,
            monitorList = monitorList,
            listCount = listCount,
            isStop = isStop
        )
    }

    private suspend fun invoke() {
        DefaultDeleteUnitMaintainAction(
            docVm = docVm,
            loading = loading,
            toast = toast,
            toastMsg = toastMsg,
            searchType = searchType,
            monitorList = monitorList,
            listCount = listCount,
            isStop = isStop
        ).invoke()
    }
}
