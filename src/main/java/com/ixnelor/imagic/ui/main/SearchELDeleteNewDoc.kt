/*
 * Deletes the pending new document by id and, on success, removes it from the temporary
 * new-document list and recounts the list. The returned message is shown as a toast either way.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel

internal suspend fun deleteNewDoc(
    docVm: DocViewModel,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
    // With no pending model or id, nothing is deleted and no toast is shown.
    docVm.docAddNewModel_temp?.id?.let {
        docVm.deleteNewDocItem(it) { ok, message ->
            if (ok) {
                docVm.docAddNewList_temp.remove(docVm.docAddNewModel_temp)
                updateListCount(docVm, searchType, monitorList, listCount, isStop)
            }
            showToast(toastMsg, toast, message.orEmpty())
        }
    }
}
