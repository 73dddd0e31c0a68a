package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.service.DocAccess.AccessOperationReqModel
import com.ixnelor.imagic.service.DocAccess.DocAccessService
import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem
import com.ixnelor.imagic.service.DocAccess.OperationRecordItem
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.service.DocNew.DocNewOptionModel
import kotlinx.coroutines.flow.MutableStateFlow

class DocViewModel(private val accessService: DocAccessService) : ViewModel() {
    /**
     * As a StateFlow, emitting 401 again while it already holds 401 does not notify collectors a
     * second time.
     */
    val codeLiveData = MutableStateFlow<Int>(0)
    var currentDocType: DocType = DocType.DocAddNew

    private val showAccessSheetState = mutableStateOf(false)
    private val showAccessAlertDialogState = mutableStateOf(false)
    /**
     * Two levels are observed. Replacing the list through the setter and mutating the
     * SnapshotStateList in place both trigger recomposition.
     */
    private val docAddNewListTempState = mutableStateOf<SnapshotStateList<DocNewItemModel>>(mutableStateListOf<DocNewItemModel>())
    private val docDraftListState = mutableStateOf<SnapshotStateList<DocNewItemModel>>(mutableStateListOf<DocNewItemModel>())
    /**
     * Starts as one empty inner list rather than an empty outer list, so the outer list has size 1
     * from the start.
     */
    private val newDocModelListState = mutableStateOf<List<List<DocInputModel>>>(listOf(listOf<DocInputModel>()))
    var docAddNewModel_temp: com.ixnelor.imagic.service.DocNew.DocNewItemModel? = null
    var optionModel: DocNewOptionModel? = null
    /**
     * 当前档案输入模型。
     */
    var currentDocInputModel: DocInputModel? = null

    // 获取设备操作记录（第一页）
    suspend fun getAccessOperation(
        eleSn: String,
        onClose: (Boolean, String?, List<OperationRecordItem>?) -> Unit
    ) {
        try {
            // Resets the page counter so that the next getMoreAccessOperation call requests page
            // 2. This request does not set pageNo itself.
            accPageno = 1
            val operationReqModel = AccessOperationReqModel(
                doorNum = eleSn
            )
            val response = accessService.getAccessOperationList(operationReqModel)
            // On 401, only the code is emitted and onClose is never called, so the caller's
            // callback does not run.
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                // Success means code 200 only. Records can still be null when data is null.
                onClose(response.code == 200, response.message, response.data?.records)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }
    // 获取设备操作记录更多
    suspend fun getMoreAccessOperation(
        eleSn: String,
        onClose: (Boolean, String?, List<OperationRecordItem>?) -> Unit
    ) {
        try {
            // The counter advances before the request, so it stays advanced even when the request
            // fails or throws.
            accPageno += 1
            val operationReqModel = AccessOperationReqModel(
                doorNum = eleSn
            )
            operationReqModel.pageNo = accPageno
            val response = accessService.getAccessOperationList(operationReqModel)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(response.code == 200, response.message, response.data?.records)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }
    // 获取门禁平台配置列表
    suspend fun getImmAccessConfigInfo(
        accPlatType: Int,
        onClose: (Boolean, String?, List<ImmAccessPlateItem>?) -> Unit
    ) {
        try {
            val response = accessService.getImmAccessInfo(accPlatType)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(response.code == 200, response.message, response.data?.config)
            }
        } catch (
            e: Exception
        ) {
            onClose(false, e.message, null)
        }
    }
    // 门禁平台操作
    suspend fun immAccessPlateform(
        mapDict: Map<String, String>,
        onClose: (Boolean, String?) -> Unit
    ) {
        try {
            val response = accessService.immAccessPlateform(mapDict)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(response.code == 200, response.message)
            }
        } catch (e: Exception) {
            // When the exception has no message, onClose is not called at all.
            e.message?.let { onClose(false, it) }
        }
    }

    // 是否显示权限操作弹窗
    var showAccessSheet: Boolean
        get() = showAccessSheetState.value
        /**
         * Private, so callers change it only through updateShowAccessSheet.
         */
        private set(value) {
            showAccessSheetState.value = value
        }

    fun updateShowAccessSheet(show: Boolean) {
        showAccessSheet = show
    }

    // 是否显示权限操作确认弹窗
    var showAccessAlertDialog: Boolean
        get() = showAccessAlertDialogState.value
        private set(value) {
            showAccessAlertDialogState.value = value
        }

    fun updateShowAccessAlertDialog(show: Boolean) {
        showAccessAlertDialog = show
    }

    /** 新增档案：已添加档案的临时列表。 */
    var docAddNewList_temp: SnapshotStateList<DocNewItemModel>
        get() = docAddNewListTempState.value
        set(newList) {
            docAddNewListTempState.value = newList
        }

    //新增档案：草稿列表
    var docDraftList: SnapshotStateList<DocNewItemModel>
        get() = docDraftListState.value
        set(newList) {
            docDraftListState.value = newList
        }

    /** 新增详情/编辑标题：按 [currentDocType] 与 [DocNewItemModel.organizationName] */
    fun docAddNewTitle(): String = when (currentDocType) {
        DocType.DocAddNew -> "新增档案"
        else -> docAddNewModel_temp?.organizationName ?: ""
    }

    fun docAddNewLeftTitle(): String = when (currentDocType) {
        DocType.DocCheck -> "返回"
        else -> "取消"
    }

    /**
     * DocCheck, and any other type, gets an empty right title.
     */
    fun docAddNewRightTitle(): String = when (currentDocType) {
        DocType.DocAddNew -> "确定"
        DocType.DocEdit -> "保存"
        else -> ""
    }

    var newDocModelList: List<List<DocInputModel>>
        get() = newDocModelListState.value
        set(list) {
            newDocModelListState.value = list
        }
}
