package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.service.DocUnit.DocUnitService
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.service.DocUnit.UnitMaintainReqModel
import kotlinx.coroutines.flow.MutableStateFlow

class DocViewModel : ViewModel() {
    private lateinit var unitMaintainService: DocUnitService

    private lateinit var unitMaintainSourceList: SnapshotStateList<DocInputModel>
    private var unitMaintainModel: UnitMaintainItemModel? = null


    private lateinit var currentDocType: DocType                          //当前表单类型
    private lateinit var codeLiveData: MutableStateFlow<Int>                //通用响应机制

    suspend fun getUnitMaintainMoreInfo(
        maintainKeyword: String,
        onClose: (isSuccess: Boolean, toastStr: String?, incrementalList: List<UnitMaintainItemModel>?) -> Unit
    ) {
        try {
            // The page counter advances before the request, so each call asks for the next page;
            // it is not rolled back when the request fails or returns 401.
            maintainPageNo += 1
            val model = UnitMaintainReqModel()
            model.pageNo = maintainPageNo
            model.name = maintainKeyword
            val infoResp = unitMaintainService.unitMaintainInfo(model)
            // A 401 goes only to codeLiveData and onClose is not called; any other code reaches
            // onClose, with success meaning exactly 200.
            if (infoResp.code != 401) {
                val isSuccess = infoResp.code == 200
                onClose(isSuccess, infoResp.message, infoResp.data?.records)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            // Here onClose always runs on an exception, even when its message is null.
            onClose(false, e.message, null)
        }
    }

    suspend fun deleteUnitMaintainItem(
        installUnitId: Int,
        onClose: (isSuccess: Boolean, toastStr: String?) -> Unit
    ) {
        try {
            val deleteResp = unitMaintainService.unitMaintainDelete(installUnitId)
            if (deleteResp.code != 401) {
                val isSuccess = deleteResp.code == 200
                onClose(isSuccess, deleteResp.message)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            // An exception with a null message skips onClose entirely, so the caller gets no
            // callback.
            e.message?.let { onClose(false, it) }
        }
    }

    suspend fun addNewUnitMaintinItem(
        uploadItem: UnitMaintainItemModel,
        onClose: (isSuccess: Boolean, toastStr: String?) -> Unit
    ) {
        try {
            val newResp = unitMaintainService.unitMaintainAddNew(uploadItem)
            if (newResp.code != 401) {
                val isSuccess = newResp.code == 200
                onClose(isSuccess, newResp.message)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    suspend fun updateUnitMaintinItem(
        maintainItem: UnitMaintainItemModel,
        onClose: (isSuccess: Boolean, toastStr: String?) -> Unit
    ) {
        try {
            val updateResp = unitMaintainService.unitMaintainUpdate(maintainItem)
            if (updateResp.code != 401) {
                val isSuccess = updateResp.code == 200
                onClose(isSuccess, updateResp.message)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    fun unitMaintainTitle(): String {
        return when (currentDocType) {
            DocType.DocAddNew -> "新增维保单位"
            else -> unitMaintainModel?.name ?: ""
        }
    }

    fun unitMaintainData() {
        // Both names refer to the same models, so the inputStr writes below change the source rows
        // too.
        unitMaintainInputList = unitMaintainSourceList
        // Cleared first so repeated calls do not append the people groups twice.
        unitMaintainUserList.clear()
        // Rows of the source list are filled by position from the current unit
        unitMaintainInputList.forEachIndexed { index, inputModel ->
            when (index) {
                // Rows past index 5 keep whatever text they already had.
                0 -> {
                    inputModel.inputStr = unitMaintainModel?.name
                }

                1 -> {
                    inputModel.inputStr = unitMaintainModel?.cloudPhone
                }

                2 -> {
                    inputModel.inputStr = unitMaintainModel?.contactName
                }

                3 -> {
                    inputModel.inputStr = unitMaintainModel?.contactPhone
                }

                4 -> {
                    inputModel.inputStr = unitMaintainModel?.fullAddress
                }

                5 -> {
                    inputModel.inputStr = unitMaintainModel?.detailAddress
                }
            }
        }
        if (currentDocType == DocType.DocCheck) {
            // The filter runs after filling, so in check mode only rows with non-blank text are
            // shown; the source list keeps every row.
            unitMaintainInputList = unitMaintainInputList.filter { it.inputStr?.isNotBlank() == true }.toMutableStateList()
        }
        // Each maintenance person becomes a group of four input rows
        unitMaintainModel?.maintenancePeoples?.forEach { peopleItem ->
            val peopleInputList = mutableListOf<DocInputModel>()
            // Each person yields up to four rows; in check mode blank ones are dropped, so a group
            // can even be empty.
            repeat(4) { i ->
                val saveModel = DocInputModel()
                when (i) {
                    0 -> {
                        saveModel.inputStr = peopleItem?.name
                        saveModel.inputKey = "人员姓名"
                        saveModel.uploadKey = "name"
                        // Only the name row carries the person's id.
                        saveModel.objId = peopleItem?.id
                    }

                    1 -> {
                        saveModel.inputStr = peopleItem?.phone
                        saveModel.inputKey = "人员电话"
                        saveModel.uploadKey = "phone"
                    }

                    2 -> {
                        // A null sex is shown as "女", the same as false.
                        saveModel.inputStr = if (peopleItem?.sex == true) "男" else "女"
                        saveModel.inputKey = "性别"
                        saveModel.uploadKey = "sex"
                        saveModel.sex = peopleItem?.sex == true
                        saveModel.inputPlaceholder = "请输入"
                        saveModel.inputEnable = false
                    }

                    3 -> {
                        saveModel.inputStr = peopleItem?.idcardNumber
                        saveModel.inputKey = "身份证"
                        saveModel.uploadKey = "idcardNumber"

                    }
                }
                if (currentDocType == DocType.DocCheck) {
                    if (saveModel.inputStr?.isNotBlank() == true) {
                        peopleInputList.add(saveModel)
                    }
                } else {
                    peopleInputList.add(saveModel)
                }
            }
            // Wrapping in listOf makes addAll append the whole group as one entry.
            unitMaintainUserList.addAll(listOf(peopleInputList))
        }
    }
}
