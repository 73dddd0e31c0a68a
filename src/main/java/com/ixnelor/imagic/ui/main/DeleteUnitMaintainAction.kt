/*
 * Starts deletion of the unit-maintain entry that is currently selected in the view model. It
 * raises the loading flag first. It then asks the view model to delete the entry by its id,
 * handing over a newly built callback whose invoke clears loading, shows the returned message and
 * updates the list and count once the view model reports back.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel

fun interface DeleteUnitMaintainAction {
    suspend operator fun invoke()
}

internal class DefaultDeleteUnitMaintainAction(
    private val docVm: DocViewModel,
    private val loading: MutableState<Boolean>,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val searchType: MutableState<SearchType>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val listCount: MutableState<Int>,
    private val isStop: MutableState<Boolean>
) : DeleteUnitMaintainAction {
    override suspend fun invoke() {
        loading.value = true
        // When the model or its id is null, no delete is requested and no callback is built.
        docVm.unitMaintainModel?.id?.let { unitId ->
            docVm.deleteUnitMaintainItem(
                unitId,
                DefaultDeleteUnitMaintainCallback(
                    docVm = docVm,
                    loading = loading,
                    toast = toast,
                    toastMsg = toastMsg,
                    searchType = searchType,
                    monitorList = monitorList,
                    listCount = listCount,
                    isStop = isStop
                )::invoke
            )
        }
    }
}
