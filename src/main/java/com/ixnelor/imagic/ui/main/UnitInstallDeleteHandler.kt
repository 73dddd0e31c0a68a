/*
 * Handles the result of deleting an installed unit. Every result clears loading and shows the
 * message, but only a success removes the current unitInstallModel from unitInstallList and
 * recomputes the count from the shared search, list and stop states.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * 安装单元删除操作处理器
 * 职责：处理删除结果，更新 UI 和列表状态
 */
internal class UnitInstallDeleteHandler(
    private val docVm: DocViewModel,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val searchType: MutableState<SearchType>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val listCount: MutableState<Int>,
    private val isStop: MutableState<Boolean>
) : (Boolean, String?) -> Unit {

    /**
     * A null msg is shown as empty text.
     */
    override fun invoke(success: Boolean, msg: String?) {
        // 关闭加载状态
        docVm.updateLoading(false)
        // 显示提示消息
        showToast(toastMsg, toast, msg.orEmpty())
        if (success) {
            docVm.unitInstallList.remove(docVm.unitInstallModel)
            // 更新列表计数
            updateListCount(docVm, searchType, monitorList, listCount, isStop)
        }
    }
}
