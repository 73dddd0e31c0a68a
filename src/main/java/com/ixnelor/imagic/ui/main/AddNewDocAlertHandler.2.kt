package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 添加新文档弹窗响应处理器
 * 职责：执行后续操作
 */
internal class AddNewDocAlertHandler(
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
     * Any response closes the dialog, but only AlertSure starts a search.
     */
    override fun invoke(response: AlertResponse) {
        when (response) {
            AlertResponse.AlertSure -> {
                // launch returns at once, so the dialog is hidden without waiting for the search
                // to finish.
                scope.launch {
                    searchAfterAlert(docVm, searchType, monitorList, listCount, isStop, toast, toastMsg)
                }
            }
            else -> {
            }
        }
        // 隐藏弹窗
        docVm.updateshowAddNewDocAlertDialog(false)
    }
}
