package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.service.DocUnit.DocUnitService
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.service.DocUnit.UnitMaintainReqModel
import kotlinx.coroutines.flow.MutableStateFlow

class DocViewModel : ViewModel() {
    private val unitService: DocUnitService
    private val codeLiveData = MutableStateFlow(0)
    val unitInstallSourceList = SnapshotStateList<DocInputModel>()
    private val unitInstallInputListState = mutableStateOf<SnapshotStateList<DocInputModel>>(mutableStateListOf())
    var unitInstallInputList: SnapshotStateList<DocInputModel>
        set(value) {
            unitInstallInputListState.value = value
        }
        get() = unitInstallInputListState.value
    var currentInstallInputItem: DocInputModel? = null
    /**
     * Must be set before unitInstallData or any title or color method runs, or a lateinit access
     * exception is thrown.
     */
    lateinit var currentDocType: DocType
    private val showUnitInstallCityActionState = mutableStateOf(false)
    var showUnitInstallCityAction: Boolean
        get() = showUnitInstallCityActionState.value
        private set(value) {
            showUnitInstallCityActionState.value = value
        }
    private var unitInstallModel: UnitInstallItem? = null
    private val unitMaintainListState = mutableStateOf<SnapshotStateList<UnitMaintainItemModel>>(mutableStateListOf())
    var unitMaintainList: SnapshotStateList<UnitMaintainItemModel>
        set(value) {
            unitMaintainListState.value = value
        }
        get() = unitMaintainListState.value
    private val unitMaintainUserListState = mutableStateOf<SnapshotStateList<List<DocInputModel>>>(mutableStateListOf())
    var unitMaintainUserList: SnapshotStateList<List<DocInputModel>>
        set(value) {
            unitMaintainUserListState.value = value
        }
        get() = unitMaintainUserListState.value
    val unitMaintainService: DocUnitService
    var unitMaintainModel: UnitMaintainItemModel? = null
    val unitMaintainSourceList = SnapshotStateList<DocInputModel>()
    private val unitMaintainInputListState = mutableStateOf<SnapshotStateList<DocInputModel>>(mutableStateListOf())
    var unitMaintainInputList: SnapshotStateList<DocInputModel>
        set(value) {
            unitMaintainInputListState.value = value
        }
        get() = unitMaintainInputListState.value
    var unitMaintainCurrentInput: DocInputModel? = null

    private val maintainPageNoState = mutableStateOf(1)
    var maintainPageNo: Int
        set(value) {
            maintainPageNoState.value = value
        }
        get() = maintainPageNoState.value

    suspend fun unitInstallAddNew(map: Map<String, String>, onClose: (Boolean, String) -> Unit) {
        try {
            val unitInstallResp = unitService.unitInstallAddNew(map)
            // On 401, onClose is never called; the code goes to codeLiveData instead. As a
            // StateFlow it drops an emit equal to its current value, so a second 401 in a row does
            // not notify collectors.
            if (unitInstallResp.code != 401) {
                onClose(unitInstallResp.code == 200, unitInstallResp.message)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            // onClose is called here only when the exception has a message.
            e.message?.let { onClose(false, it) }
        }

    }

    suspend fun unitInstallUpdate(map: Map<String, String>, onClose: (Boolean, String) -> Unit) {
        try {
            val unitInstallResp = unitService.unitInstallUpdate(map)
            if (unitInstallResp.code != 401) {
                onClose(unitInstallResp.code == 200, unitInstallResp.message)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    fun unitInstallData() {
        // This aliases the source list, so the inputStr writes below also change the items held in
        // unitInstallSourceList.
        unitInstallInputList = unitInstallSourceList
        // Fields map by position: the source list must hold name, license number, contact name,
        // contact phone, full address and detail address in that order. Items past index 5 are
        // left as they are, and a null unitInstallModel sets every mapped field to null.
        unitInstallInputList.forEachIndexed { index, docInputModel ->
            when (index) {
                0 -> {
                    docInputModel.inputStr = unitInstallModel?.name
                }

                1 -> {
                    docInputModel.inputStr = unitInstallModel?.licenseNumber
                }

                2 -> {
                    docInputModel.inputStr = unitInstallModel?.contactName
                }

                3 -> {
                    docInputModel.inputStr = unitInstallModel?.contactPhone
                }

                4 -> {
                    docInputModel.inputStr = unitInstallModel?.fullAddress
                }

                5 -> {
                    docInputModel.inputStr = unitInstallModel?.detailAddress
                }

            }
        }

        // When only viewing, hide the fields that have no value
        if (currentDocType == DocType.DocCheck) {
            // A new list is built so the source list keeps every field for a later edit or add.
            val list = mutableStateListOf<DocInputModel>()
            list.addAll(unitInstallInputList.filter {
                !it.inputStr.isNullOrBlank()
            })
            // Replacing the state value, not mutating in place, is what makes observers of
            // unitInstallInputList see the shorter list.
            unitInstallInputList = list
        }
    }

    fun clearInstallData() {
        currentInstallInputItem = null
        unitInstallModel = null
        unitInstallInputList.forEach {
            // Items are shared with unitInstallSourceList, so this blanks the source too.
            it.inputStr = ""
        }
    }

    fun unitInstallTitle(): String {
        return when (currentDocType) {
            DocType.DocAddNew -> {
                "新增安装单位"
            }

            else -> {
                unitInstallModel?.name ?: ""
            }
        }
    }

    fun unitInstallLeftTitle(): String {
        return when (currentDocType) {
            DocType.DocCheck -> {
                "返回"
            }

            else -> {
                "取消"
            }
        }
    }

    fun unitInsallRightTitle(): String {
        return when (currentDocType) {
            DocType.DocAddNew -> {
                "确定"
            }

            DocType.DocEdit -> {
                "保存"
            }

            else -> ""
        }
    }

    fun unitInstallFirstColor(): Color {
        return when (currentDocType) {
            DocType.DocCheck -> {
                Color(0xFF9FA3A8)
            }

            else -> Color.Black
        }
    }

    fun updateShowUnitInstallCityAction(show: Boolean) {
        showUnitInstallCityAction = show
    }

    suspend fun getUnitMaintainInfo(
        maintainKeyword: String = "",
        onClose: (Boolean, String?, List<UnitMaintainItemModel>?) -> Unit
    ) {
        try {
            // Each new keyword search restarts paging at the first page.
            maintainPageNo = 1
            val reqModel = UnitMaintainReqModel()
            reqModel.name = maintainKeyword
            val unitMaintainResp = unitMaintainService.unitMaintainInfo(reqModel)
            if (unitMaintainResp.code != 401) {
                onClose(
                    unitMaintainResp.code == 200,
                    unitMaintainResp.message,
                    unitMaintainResp.data?.records
                )
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            // Unlike the install calls, onClose always runs on failure, with a possibly null
            // message.
            onClose(false, e.message, null)
        }


    }

}

/**
 * inputStr is a plain var, so changing it alone does not trigger recomposition.
 */
data class DocInputModel constructor(
    val title: String,
    val hint: String,
    var inputStr: String? = null
)
