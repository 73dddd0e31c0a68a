/*
 * Handles a submitted search. It marks the search as clicked in SingleInstance, stores the
 * submitted text in searchTxt, then starts a keyword refresh through refreshMonitorWithKeyworkd
 * with all the shared screen states. The flag stays set until SearchELScreenPopAndReset clears it
 * when the screen is left.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.service.monitor.MonitorViewModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope

class SearchELScreenSearchSubmit(
    private val searchTxt: MutableState<String>,
    private val scope: CoroutineScope,
    private val isRefreshing: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val isEmpty: MutableState<Boolean>,
    private val searchType: MutableState<SearchType>,
    private val monitorVm: MonitorViewModel,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val docVm: DocViewModel,
    private val listCount: MutableState<Int>,
    private val isStop: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // SearchELScreenPopAndReset sets this flag back to false when the screen is left.
        SingleInstance.isClickSearch = true
        // searchTxt is set before the refresh, so any code reading this shared state, including
        // the paging in loadMoreSearchResults, sees the new keyword.
        searchTxt.value = it

        // The submitted text goes in twice, once through searchTxt and once directly as the last
        // argument.
        refreshMonitorWithKeyworkd(
            scope,
            isRefreshing,
            loading,
            isEmpty, searchType, monitorVm, searchTxt,
            toast, toastMsg, monitorList, docVm, listCount, isStop, it
        )
    }
}
