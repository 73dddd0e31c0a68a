/*
 * Starts deletion of the unit-install entry that is currently selected in the view model. Unlike
 * the unit-maintain path, it raises loading through the view model's updateLoading rather than
 * through a passed-in state. It then requests the delete by the entry's id, with a
 * UnitInstallDeleteHandler built from the shared toast, search, monitor, count and stop state.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel

fun interface UnitInstallDeleteAction {
    suspend operator fun invoke()
}

internal class DefaultUnitInstallDeleteAction(
    private val docVm: DocViewModel,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val searchType: MutableState<SearchType>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val listCount: MutableState<Int>,
    private val isStop: MutableState<Boolean>
) : UnitInstallDeleteAction {
    override suspend fun invoke() {
        docVm.updateLoading(true)
        // With a null model or id, no delete request is made and no handler is built.
        docVm.unitInstallModel?.id?.let { installId ->
            docVm.unitInstallDelete(
                installId,
                UnitInstallDeleteHandler(
                    docVm = docVm,
                    toast = toast,
                    toastMsg = toastMsg,
                    searchType = searchType,
                    monitorList = monitorList,
                    listCount = listCount,
                    isStop = isStop
                )
            )
        }
    }
}
