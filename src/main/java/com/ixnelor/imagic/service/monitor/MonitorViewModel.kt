/*
 * Holds the paging state for a list of monitor records and loads pages through MonitorService.
 * getMonitorInfo resets paging to page 1, and loadMoreMonitorInfo moves forward one page per call
 * from there. Results go to the caller's onClose callback. A 401 response code is emitted on
 * homeNetCode for observers instead, and clearNetCode sets it back to 0.
 */
package com.ixnelor.imagic.service.monitor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MonitorViewModel: ViewModel() {
    var currentElSn by mutableStateOf("")

    private val codeLiveData = MutableStateFlow(0)
    val homeNetCode: StateFlow<Int> = codeLiveData

    private val monitorService = MonitorService.instance()

    /**
     * pageNo is the counter used to build requests and is stepped back on failure; currentPage
     * keeps the page last asked for even when that request fails.
     */
    var pageNo by mutableStateOf(1)
    var currentPage by mutableStateOf(1)

    suspend fun clearNetCode() = codeLiveData.emit(0)

    suspend fun getMonitorInfo(reqModel: MonitorRequestModel, onClose:(Boolean, String?, List<MonitorRecord>?)->Unit){
        // Resetting both counters here means a fresh load drops any earlier paging.
        pageNo = 1
        reqModel.pageNo = pageNo
        currentPage = pageNo
        try {
            val response = monitorService.monitorInfo(reqModel)
            // 401 is reported through homeNetCode instead of the callback
            if (response.code == 401) {
                codeLiveData.emit(401)
                return
            }
            onClose(response.code == 200, response.message, response.data?.records)
        }catch (e: Exception){
            onClose(false, e.message, null)
        }
    }

    suspend fun loadMoreMonitorInfo(reqModel: MonitorRequestModel, onClose:(Boolean, String?, List<MonitorRecord>?)->Unit){
        // Incremented before the request, so the first load after getMonitorInfo asks for page 2;
        // a failed request steps it back, so a retry asks for the same page.
        pageNo++
        reqModel.pageNo = pageNo
        currentPage = pageNo
        try {
            val response = monitorService.monitorInfo(reqModel)
            if (response.code != 200) pageNo--
            if (response.code == 401) {
                codeLiveData.emit(401)
                return
            }
            // With pages = 5 and currentPage = 5 this branch reports true, marking the last page;
            // with pages = 5 and currentPage = 3 the next branch decides from the response code.
            if (response.data != null && response.data.pages <= currentPage){
                onClose(true, response.message, response.data.records)
                return
            }
            if (response.data != null && response.data.pages > currentPage){
                onClose(response.code == 200, response.message, response.data.records)
                return
            }
            // Reached only when the response carries no data.
            onClose(false, response.message, response.data?.records)
        }catch (e: Exception){
            pageNo--
            onClose(false, e.message, null)
        }

    }

}
