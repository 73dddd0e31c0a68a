/*
 * Handles the outcome of a unit-maintain delete reported by the view model. It clears loading and
 * shows the returned message for both outcomes. Only on success does it drop the selected entry
 * from the view model's list and recompute the list count from the shared search, monitor and stop
 * state.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel

fun interface DeleteUnitMaintainCallback {
    operator fun invoke(sucess: Boolean, msg: String?)
}

internal class DefaultDeleteUnitMaintainCallback(
    private val docVm: DocViewModel,
    private val loading: MutableState<Boolean>,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val searchType: MutableState<SearchType>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val listCount: MutableState<Int>,
    private val isStop: MutableState<Boolean>
) : DeleteUnitMaintainCallback {
    override fun invoke(sucess: Boolean, msg: String?) {
        loading.value = false
        // A null message is passed on as an empty string.
        showToast(toastMsg, toast, msg.orEmpty())
        if (sucess) {
            // The removal happens before updateListCount, so the recomputed count already reflects
            // it.
            docVm.unitMaintainList.remove(docVm.unitMaintainModel)
            updateListCount(
                model = docVm,
                searchType = searchType,
                monitorList = monitorList,
                listCount = listCount,
                isStop = isStop
            )
        }
    }
}
