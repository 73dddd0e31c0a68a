/*
 * Handles the confirm dialog about the new document draft: on confirmation it deletes the
 * temporary new document in a coroutine, and for any response it hides the dialog.
 * AddNewDocAlertHandler deletes by id through the view model with DataScreenDraftSaveCallback,
 * while SearchAddNewDocAlertHandler hands the search screen's states to deleteNewDoc.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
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
                    // docAddNewModel_temp is read when the coroutine runs; if it or its id is
                    // null, no delete is requested.
                    docVM.docAddNewModel_temp?.id?.let {
                        docVM.deleteNewDocItem(it, DataScreenDraftSaveCallback(docVM))
                    }
                }
            }
            else -> {}
        }
        // Runs right after launch returns, so the dialog is hidden for every response, before any
        // delete finishes.
        docVM.updateshowAddNewDocAlertDialog(false)
    }
}

/**
 * 添加新文档弹窗响应处理器
 * 职责：执行后续操作
 */
internal class SearchAddNewDocAlertHandler(
    private val scope: CoroutineScope,
    private val docVm: DocViewModel,
    private val searchType: MutableState<SearchType>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val listCount: MutableState<Int>,
    private val isStop: MutableState<Boolean>,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>
) : (AlertResponse) -> Unit {

    /**
     * Any response closes the dialog, but only AlertSure deletes the document.
     */
    override fun invoke(response: AlertResponse) {
        when (response) {
            AlertResponse.AlertSure -> {
                // launch returns at once, so the dialog is hidden without waiting for the delete
                // to finish.
                scope.launch {
                    deleteNewDoc(docVm, searchType, monitorList, listCount, isStop, toast, toastMsg)
                }
            }
            else -> {
            }
        }
        // 隐藏弹窗
        docVm.updateshowAddNewDocAlertDialog(false)
    }
}
