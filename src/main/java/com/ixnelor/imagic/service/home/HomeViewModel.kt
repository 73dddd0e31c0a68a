/*
 * Runs the home page's three requests through the shared home service and reports each result to a
 * caller-supplied callback, with success meaning code 200. A 401 reply skips the callback and is
 * published on homeNetCode instead, which otherwise stays 0.
 */
package com.ixnelor.imagic.service.home

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HomeViewModel: ViewModel() {
    private val homeService = HomeService.instance()
    private val codeLiveData = MutableStateFlow(0)
    val homeNetCode : StateFlow<Int> = codeLiveData

    /**
     * Resets to 0; because a StateFlow drops equal values, a second 401 would not reach collectors
     * unless this runs between them.
     */
    public suspend fun clearNetCode() {
        codeLiveData.emit(0)
    }

    /**
     * 运营信息
     */
    public suspend fun getOperation(onClose : (Boolean, String?, HomeOperationItem?)->Unit ) {
        try {
            val model = homeService.operationInfo()
            if (model.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(model.code == 200, model.message, model.data)
            }
        } catch (e: Exception) {
            // Thrown errors also end in the callback, as a failure with the exception message and
            // null data; a 401 never reaches the callback.
            onClose(false, e.message, null)
        }
    }

    /**
     * 最新告警
     */
    public suspend fun getNewFault(onClose : (Boolean, String?, List<HomeFaultItem>?)->Unit ){
        try {
            val model = homeService.newFaultInfo()
            if (model.code != 401) {
                onClose(model.code == 200, model.message, model.data)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }

    /**
     * 告警排行
     */
    public suspend fun getFaultRank(onClose : (Boolean, String?, List<HomeFaultRankItem>?)->Unit ){
        try {
            val model = homeService.faultRank()
            if (model.code != 401) {
                onClose(model.code == 200, model.message, model.data)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }
}
