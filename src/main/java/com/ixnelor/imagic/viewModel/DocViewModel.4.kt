package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.service.DocNew.DocNewService
import com.ixnelor.imagic.service.DocUnit.DocUnitService
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.service.DocUnit.UnitInstallReqModel
import com.ixnelor.imagic.service.iotDevice.IOTDeviceItem
import com.ixnelor.imagic.service.iotDevice.IOTDeviceRequest
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds Compose-observable UI state for the document screens and wraps service calls so that
 * results reach the caller through an onClose callback.
 */
class DocViewModel: ViewModel() {
    var unitInstallModel: UnitInstallItem? = null
    private val docNewService: DocNewService = DocNewService.instance()
    private val unitService: DocUnitService = DocUnitService.instance()
    private lateinit var codeLiveData: MutableStateFlow<Int>
    private val loadingState = mutableStateOf(false)
    private val toastState = mutableStateOf(false)
    private val toastMsgState = mutableStateOf("")
    private val showUnitSheetState = mutableStateOf(false)
    private val showUnitAlertDialogState = mutableStateOf(false)
    private val unitInstallListState = mutableStateOf(mutableStateListOf<UnitInstallItem>())
    private val unitPageNoState = mutableStateOf(1)
    suspend fun getIOTDeviceInfo(requestModel: IOTDeviceRequest, onClose:(Boolean, message: String?, data: List<IOTDeviceItem>?)->Unit) {
        try {
            val response = docNewService.iotDeviceInfo(requestModel)
            // A 401 is reported only through codeLiveData, and onClose is not called, so the
            // caller gets no callback for it.
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else{
                // Success means code 200 exactly; any other code still passes the server message
                // along.
                onClose(response.code == 200, response.message, response.data.records)
            }
        } catch (e: Exception) {
            // Any thrown exception is reported as a failure with no data.
            onClose(false, e.message, null)
        }
    }
    var loading: Boolean
        get() = loadingState.value
        set(loading) {
            loadingState.value = loading
        }

    fun updateLoading(show: Boolean) {
        this.loading = show
    }
    var toast: Boolean
        get() = toastState.value
        set(toast) {
            toastState.value = toast
        }

    fun updateToast(show: Boolean) {
        this.toast = show
    }

    var toastMsg: String
        get() = toastMsgState.value
        set(msg) {
            toastMsgState.value = msg
        }

    fun updateToastMsg(message: String) {
        this.toastMsg = message
    }
    var showUnitSheet: Boolean
        get() = showUnitSheetState.value
        /**
         * The setter is private, so only updateShowUnitSheet can change this from outside.
         */
        private set(msg) {
            showUnitSheetState.value = msg
        }

    fun updateShowUnitSheet(show: Boolean) {
        this.showUnitSheet = show
    }
    var showUnitAlertDialog: Boolean
        get() = showUnitAlertDialogState.value
        private set(msg) {
            showUnitAlertDialogState.value = msg
        }

    fun updateShowUnitAlertDialog(show: Boolean) {
        this.showUnitAlertDialog = show
    }
    /**
     * Replacing the list through this setter triggers recomposition, and edits made to the
     * SnapshotStateList in place are tracked too.
     */
    var unitInstallList: SnapshotStateList<UnitInstallItem>
        get() = unitInstallListState.value
        set(list) {
            unitInstallListState.value = list
        }
    fun getUnitService(): DocUnitService {
        return unitService
    }
    var unitPageNo: Int
        get() = unitPageNoState.value
        set(No) {
            unitPageNoState.value = No
        }
    suspend fun unitInstallInfo(installKeyworld: String, onClose:(success: Boolean, message: String?, data: List<UnitInstallItem>?)->Unit) {
        try {
            // A fresh search resets paging to the first page. pageNo is left at the request
            // model's default.
            unitPageNo = 1
            val model = UnitInstallReqModel()
            model.name = installKeyworld
            val response = unitService.unitInstallInfo(model)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else{
                onClose(response.code == 200, response.message, response.data?.records)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }
    suspend fun unitInstallMoreInfo(installKeyworld: String, onClose:(success: Boolean, message: String?, data: List<UnitInstallItem>?)->Unit) {
        try {
            // The page number moves forward before the request and is not rolled back if the call
            // fails. For example, page 2 that fails leaves unitPageNo at 2, so the next call asks
            // for page 3.
            unitPageNo += 1
            val model = UnitInstallReqModel()
            model.name = installKeyworld
            model.pageNo = unitPageNo
            val response = unitService.unitInstallInfo(model)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else{
                onClose(response.code == 200, response.message, response.data?.records)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }
    suspend fun unitInstallDelete( installId: Int,  onClose:(success: Boolean, message: String?)->Unit,) {
        try {
            val response = unitService.unitInstallDelete(installId)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(response.code == 200, response.message)
            }
        } catch (e: Exception) {
            // An exception with a null message skips onClose entirely.
            e.message?.let {
                onClose(false, it)
            }
        }
    }
    /**
     * This is a second loading/toast state set, kept apart from the one above so the two can show
     * independently.
     */
    private val newLoadingState = mutableStateOf(false)
    var newLoading: Boolean
        get() = newLoadingState.value
        set(loading) {
            newLoadingState.value = loading
        }

    fun updateNewLoading(show: Boolean) {
        this.newLoading = show
    }
    private val newToastState = mutableStateOf(false)
    var newToast: Boolean
        get() = newToastState.value
        set(toast) {
            newToastState.value = toast
        }

    fun updateNewToast(show: Boolean) {
        this.newToast = show
    }
    private val newToastMsgState = mutableStateOf("")
    var newToastMsg: String
        get() = newToastMsgState.value
        set(msg) {
            newToastMsgState.value = msg
        }

    fun updateNewToastMsg(message: String) {
        this.newToastMsg = message
    }
}
