/*
 * Loads the next page of search results by dispatching on the current SearchType to a loader for
 * that type. Every loader is handed the same list, count, stop, empty and toast states, so the
 * screen shows one result list whatever the type. Home and Monitor take the monitor loader, the
 * only path given monitorVm and the only one not given the loading flag. The document-style types
 * get docVm and loading instead.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.service.monitor.MonitorViewModel
import com.ixnelor.imagic.viewModel.DocViewModel

suspend fun loadMoreSearchResults(
    searchType: MutableState<SearchType>,
    monitorVm: MonitorViewModel,
    searchTxt: MutableState<String>,
    monitorList: MutableState<List<MonitorRecord>>,
    docVm: DocViewModel,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    isEmpty: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    loading: MutableState<Boolean>
) {

    // The `when` reads searchType once at call time, so a type change made while this suspend call
    // runs doesn't switch loaders for the current page.
    when (searchType.value) {
        // Home is handled exactly like Monitor: same loader, same arguments.
        SearchType.Home -> {
            loadMoreMonitorInfo(
                monitorVm,
                searchTxt, monitorList, docVm, searchType, listCount, isStop, isEmpty,
                toast, toastMsg
            )
        }

        SearchType.Monitor -> {
            loadMoreMonitorInfo(
                monitorVm,
                searchTxt, monitorList, docVm, searchType, listCount, isStop, isEmpty,
                toast, toastMsg
            )
        }

        // Each branch from here on passes docVm and loading, and writes its page into the same
        // monitorList, listCount, isStop and isEmpty states that the monitor branches use.
        SearchType.Doc -> {
            loadMoreDocNewInfo(
                docVm,
                searchTxt,
                loading,
                searchType, monitorList,
                listCount, isStop, isEmpty,
                toast, toastMsg
            )
        }

        SearchType.Access -> {
            loadMoreAccessInfo(
                docVm,
                searchTxt,
                loading,
                searchType, monitorList,
                listCount, isStop, isEmpty,
                toast, toastMsg
            )
        }

        SearchType.UnitInstall -> {
            loadMoreUnitInstallInfo(
                docVm,
                searchTxt,
                loading,
                searchType, monitorList,
                listCount, isStop, isEmpty,
                toast, toastMsg
            )
        }

        SearchType.UnitMaintain -> {
            loadMoreUnitMaintainInfo(
                docVm,
                searchTxt,
                loading,
                searchType, monitorList,
                listCount, isStop, isEmpty,
                toast, toastMsg
            )
        }

        // Any SearchType not matched above falls to the empty else branch, so no page is loaded
        // and no state is touched.
        SearchType.Draft -> {
            loadMoreDocDraftInfo(
                docVm,
                searchTxt,
                loading,
                searchType, monitorList,
                listCount, isStop, isEmpty,
                toast, toastMsg
            )
        }

        else -> {
        }
    }


}
