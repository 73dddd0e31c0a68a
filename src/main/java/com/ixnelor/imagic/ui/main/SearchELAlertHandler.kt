/*
 * Handles the answer from the delete-draft alert. On confirmation it deletes the pending draft
 * inside a coroutine, shows the returned message as a toast, and on success drops the draft from
 * the draft list and recounts the list. The alert is hidden whatever the answer was.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchELAlertHandler(
    private val docVm: DocViewModel,
    private val scope: CoroutineScope,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val searchType: MutableState<SearchType>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val listCount: MutableState<Int>,
    private val isStop: MutableState<Boolean>
) : Function1<AlertResponse, Unit> {
    override fun invoke(it: AlertResponse) {
        when (it) {
            AlertResponse.AlertSure -> {
                // Nothing is deleted when there is no pending model or it has no id, though the
                // alert still closes below.
                docVm.docAddNewModel_temp?.id?.let {
                    scope.launch {
                        docVm.deleteDocDraftItem(it) { ok, message ->
                            showToast(toastMsg, toast, message.orEmpty())
                            // Only a successful delete removes the item locally, so a failed
                            // delete leaves the list unchanged.
                            if (ok) {
                                docVm.docDraftList.remove(docVm.docAddNewModel_temp)
                                updateListCount(
                                    docVm,
                                    searchType,
                                    monitorList,
                                    listCount,
                                    isStop
                                )
                            }
                        }
                    }
                }
            }

            else -> {}
        }
        // launch returns at once, so this line runs before the delete finishes and the alert
        // closes before the result arrives.
        docVm.updateShowDeleteDraftAlert(false)
    }
}
