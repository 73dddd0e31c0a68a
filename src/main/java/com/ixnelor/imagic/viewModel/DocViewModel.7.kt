package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.service.DocAccess.DocAccessInfoModel
import com.ixnelor.imagic.service.DocAccess.DocAccessItem
import com.ixnelor.imagic.service.DocAccess.DocAccessItemReqModel
import com.ixnelor.imagic.service.DocAccess.DocAccessService
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import kotlinx.coroutines.flow.MutableStateFlow

// This file shows one part of the DocViewModel class. This part covers clearing the unit
// maintain inputs and the access-related state and requests (lookups, cancellation and records).
// Members used here but declared in other parts:
//   fun getUnitMaintainUserList(): SnapshotStateList<List<DocInputModel>>
//   fun getUnitMaintainInputList(): SnapshotStateList<DocInputModel>
class DocViewModel : ViewModel() {
    private var unitMaintainModel: UnitMaintainItemModel? = null
    private val codeLiveData = MutableStateFlow(0)
    var currentAccessItem: DocAccessItem? = null

     /**
      * The setter is private, so Compose state changes go through the update methods below.
      */
     var showUnitMaintainCityAction by mutableStateOf(false)//业务售后 选择省市
        private set


     var showUnitMaintainerSexAction by mutableStateOf(false)
        private set

    
    /**
     * Inputs are blanked in place, so the input list keeps its entries. Only the user list is
     * emptied.
     */
    fun clearUnitMaintain(){
        getUnitMaintainInputList().forEach {
            it.inputStr = ""
            it.objId = ""
        }
        getUnitMaintainUserList().clear()
        unitMaintainModel = null
    }




    fun updateShowUnitMaintainCityAction(show:Boolean){
        showUnitMaintainCityAction = show
    }
    fun updateShowUnitMaintainerSexAction(show:Boolean){
        showUnitMaintainerSexAction = show
    }
    
    //接入
    
    
    lateinit var accessService: DocAccessService
        private set
    var accSearchItemList  by mutableStateOf<List<DocAccessItem>>(emptyList())
    var accPageno by mutableStateOf(1)
    var accLoading by mutableStateOf(false)
    var accToast by mutableStateOf(false)
    var accToastMsg by mutableStateOf("")

    fun updateAccLoading(show: Boolean){
        accLoading = show
    }
    fun updateAccToast(show:Boolean){
        accToast = show
    }
    fun updateAccToastMsg(message:String){
        accToastMsg = message
    }
    suspend fun getAccessInfo(keyWord: String = "", pageNo:Int = 1, onClose:(isSuccess:Boolean, message:String?, list:MutableList<DocAccessItem>?)->Unit) {
        try {
            // A fresh search always restarts paging at 1.
            accPageno = 1
            var model = DocAccessItemReqModel(keyWord = keyWord)
            var result = accessService.getAccessInfo(model)
            // A 401 only signals codeLiveData and returns, so onClose is never called for it and
            // the caller must not wait on the callback.
            if (result.code == 401) {
                codeLiveData.emit(401)
                return
            }
            // A null data or records gives a null list, even when the code is 200.
            onClose(result.code == 200, result.message, result.data?.records as MutableList<DocAccessItem>?)
        } catch (e:Exception){
            onClose(false, e.message, null)
        }
    }
    suspend fun getMoreAccessInfo(keyWord: String = "", pageNo:Int = 1, onClose:(isSuccess:Boolean, message:String?, list:MutableList<DocAccessItem>?)->Unit) {
        try {
            // The page counter advances before the request and is not rolled back, so a failed or
            // 401 call still moves it on. getAccessInfo resets it to 1, so paging restarts after
            // each new search.
            accPageno += 1
            var model = DocAccessItemReqModel(keyWord = keyWord)
            model.pageNo = accPageno
            var result = accessService.getAccessInfo(model)
            if (result.code == 401) {
                codeLiveData.emit(401)
                return
            }
            onClose(result.code == 200, result.message, result.data?.records as MutableList<DocAccessItem>?)
        } catch (e:Exception){
            onClose(false, e.message, null)
        }
    }
    suspend fun cancelAccess(accEleId:Int, onClose:(isSuccess:Boolean, message:String? )->Unit){
        try {
            var result = accessService.cancelAccess(accEleId)
            if (result.code == 401) {
                codeLiveData.emit(401)
                return
            }
            onClose(result.code == 200, result.message )
        } catch (e:Exception){
            // onClose runs here only when the exception has a message; an exception without one
            // produces no callback at all.
            e.message?.let { onClose(false, it) }
        }
    }
    suspend fun getAccessRecord(eleId:Int, onClose:(isSuccess:Boolean, message:String?, record:DocAccessInfoModel?)->Unit){
        try {
            var result = accessService.getAccessInfo(eleId)
            if (result.code == 401) {
                codeLiveData.emit(401)
                return
            }
            onClose(result.code == 200, result.message, result.data)
        } catch (e:Exception){
            onClose(false, e.message, null)
        }

    }

}
