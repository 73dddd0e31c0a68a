package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.service.DocAccess.DocAccessItem
import com.ixnelor.imagic.service.DocAccess.DocAccessService
import com.ixnelor.imagic.service.DocNew.DocDraftReqModel
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.service.DocNew.DocNewOptionModel
import com.ixnelor.imagic.service.DocNew.DocNewService
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.service.DocUnit.DocUnitService
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the Compose state for the new-document screens: install units, maintain units, access
 * items, drafts and their sheets and dialogs. Draft queries report through callbacks, except a
 * 401, which goes to homeNetCode instead.
 */
class DocViewModel : ViewModel() {
    /* ------------------------- 通用依赖 / 状态 ------------------------- */
    val docNewService = DocNewService.instance()

    // 分页
    var docNewPageNo by mutableStateOf(1)

    //临时 code
    private val codeLiveData = MutableStateFlow(0)
    /**
     * Read-only view of codeLiveData: 0 normally, 401 after a draft query is rejected. StateFlow
     * drops an emit equal to its current value, so a second 401 is not seen until clearNetCode has
     * set it back to 0.
     */
    val homeNetCode: StateFlow<Int> = codeLiveData

    // 草稿加载 新增
    private var newLoading by mutableStateOf(false)
    private var newToast by mutableStateOf(false)
    private var newToastMsg by mutableStateOf("")

    private var loading by mutableStateOf(false)
    private var toast by mutableStateOf(false)
    private var toastMsg by mutableStateOf("")

    /**
     * Call after handling a 401 so the next 401 reaches collectors again.
     */
    suspend fun clearNetCode() {
        codeLiveData.emit(0)
    }

    /* ------------------------- 安装单位（Unit Install） ------------------------- */
    private var showUnitSheet by mutableStateOf(false)
    private var showUnitAlertDialog by mutableStateOf(false)

    // 安装单位列表
    private var unitInstallList by mutableStateOf(mutableStateListOf<UnitInstallItem>())
    private val unitService = DocUnitService.instance()
    private var unitPageNo by mutableStateOf(1)
    private var unitInstallModel: UnitInstallItem? = null

    /**
     * Field order here is the form order. Only name and licenseNumber are required, and
     * fullAddress starts with the placeholder "请选择" instead of user text.
     */
    private val unitInstallSourceList = mutableStateListOf(
        DocInputModel(
            title = "安装单位名称",
            name = "name",
            toTop = true,
            isRequire = true
        ),
        DocInputModel(
            title = "许可证编号",
            name = "licenseNumber",
            toTop = true,
            isRequire = true
        ),
        DocInputModel(
            title = "联系人姓名",
            name = "contactName",
            toTop = true,
            isRequire = false
        ),
        DocInputModel(
            title = "联系人电话",
            name = "contactPhone",
            toTop = true,
            isRequire = false
        ),
        DocInputModel(
            title = "省/市/区",
            name = "fullAddress",
            inputText = "请选择",
            toTop = false,
            isRequire = false
        ),
        DocInputModel(
            title = "详细地址",
            name = "detailAddress",
            toTop = true,
            isRequire = false
        )
    )

    // 安装单位输入
    private var unitInstallInputList by mutableStateOf(unitInstallSourceList)
    private var currentInstallInputItem: DocInputModel? = null

    /* ------------------------- 维保单位（Unit Maintain） ------------------------- */
    private var currentDocType = DocType.DocCheck
    private var showUnitInstallCityAction by mutableStateOf(false) // 安装市区选择控制

    // 维保单位列表
    private var unitMaintainList by mutableStateOf(mutableStateListOf<UnitMaintainItemModel>())
    private val unitMaintainService = DocUnitService.instance()
    private var unitMaintainModel: UnitMaintainItemModel? = null

    // 维保单位输入
    private var unitMaintainUserList by mutableStateOf(mutableStateListOf<MaintenancePeople>())
    /**
     * Same layout as the install form, but here name and cloudPhone are the required fields.
     */
    private val unitMaintainSourceList = mutableStateListOf(
        DocInputModel(
            title = "维保单位名称",
            name = "name",
            toTop = true,
            isRequire = true
        ),
        DocInputModel(
            title = "云总机号码",
            name = "cloudPhone",
            toTop = true,
            isRequire = true
        ),
        DocInputModel(
            title = "联系人姓名",
            name = "contactName",
            toTop = true,
            isRequire = false
        ),
        DocInputModel(
            title = "联系人电话",
            name = "contactPhone",
            toTop = true,
            isRequire = false
        ),
        DocInputModel(
            title = "省/市/区",
            name = "fullAddress",
            inputText = "请选择",
            toTop = false,
            isRequire = false
        ),
        DocInputModel(
            title = "详细地址",
            name = "detailAddress",
            toTop = true,
            isRequire = false
        )
    )
    /**
     * Holds the same list instance as unitMaintainSourceList, so edits made through either one
     * show in both.
     */
    private var unitMaintainInputList by mutableStateOf(unitMaintainSourceList)
    private var unitMaintainCurrentInput: DocInputModel? = null

    // 维保分页
    private var maintainPageNo by mutableStateOf(1)

    // 维保市区选择控制
    private var showUnitMaintainCityAction by mutableStateOf(false)
    private var showUnitMaintainerSexAction by mutableStateOf(false)

    /* ------------------------- 准入证（Access） ------------------------- */
    private val accessService = DocAccessService.instance()
    private var accSearchItemList by mutableStateOf(listOf<DocAccessItem>())
    private var accPageno by mutableStateOf(1)
    private var accLoading by mutableStateOf(false)
    private var accToast by mutableStateOf(false)
    private var accToastMsg by mutableStateOf("")
    private var currentAccessItem: DocAccessItem? = null

    private var showAccessSheet by mutableStateOf(false)
    private var showAccessAlertDialog by mutableStateOf(false)

    /* ------------------------- 草稿（Draft） ------------------------- */
    private var docAddNewList_temp by mutableStateOf(mutableStateListOf<DocNewItemModel>())
    private var docAddNewModel_temp: DocNewItemModel? = null
    private var docDraftList by mutableStateOf(
        mutableStateListOf<DocNewItemModel>()
    )
    /**
     * addNewDocList runs with docAddNewModel_temp still null, because properties are initialised
     * in declaration order.
     */
    private var newDocModelList by mutableStateOf(
        addNewDocList(docAddNewModel_temp)
    )
    private var currentMaintainName = ""

    private var currentDocInputModel: DocInputModel? = null

    /* ------------------------- 删除草稿弹窗 ------------------------- */
    private var showDeleteDraftAlert by mutableStateOf(false)

    /* ------------------------- 电梯型号（EL Model） ------------------------- */
    private var showDAElModelSheet by mutableStateOf(false)
    private var optionModel: DocNewOptionModel? = null
    private var showFSDSheet by mutableStateOf(false)

    /* ------------------------- 速度与额定载荷（Rating Load/Speed） ------------------------- */
    private var showDARatingLoadSheet by mutableStateOf(false)
    private var showDARatingSpeedSheet by mutableStateOf(false)
    private var showDAOutDateSheet by mutableStateOf(false)

    /* ------------------------- 机构（Organization） ------------------------- */
    private var showDAOrganizationSheet by mutableStateOf(false)

    /* ------------------------- 安装地点 & 日期（Install） ------------------------- */
    private var showDACitySheet by mutableStateOf(false)
    private var showDADeviceInstallSheet by mutableStateOf(false)

    /* ------------------------- 维保 & 维保人（Maintain） ------------------------- */
    private var showDAInstallDateSheet by mutableStateOf(false)
    private var showDAMaintainSheet by mutableStateOf(false)
    private var showDAMaintainerSheet by mutableStateOf(false)
    private var showDAMaintainerUpdate by mutableStateOf(false)
    private var maintainerModel: MaintenancePeople? = null

    /* ------------------------- 档案弹窗（Doc） ------------------------- */
    private var showDocSheet by mutableStateOf(false)
    private var showAddNewDocAlertDialog by mutableStateOf(false)

    /*
    * 查询或刷新草稿列表
    * */
    suspend fun getDocDraftInfo(
        keyword: String = "",
        onClose: (Boolean, String?, List<DocNewItemModel>?) -> Unit
    ) {
        try {
            val model = DocDraftReqModel(keyword = keyword)
            val result = docNewService.docDraftInfo(model)
            // A 401 never reaches onClose, so callers must also watch homeNetCode. Only 200 counts
            // as success; any other code calls onClose with false and the service message, and the
            // records may be null when data is absent.
            if (result.code != 401) {
                onClose.invoke(result.code == 200, result.message, result.data?.records)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            // Network or parsing failures end here with a null list; e.message itself may be null.
            onClose.invoke(false, e.message, null)
        }
    }

    /*
    * loadMore查询草稿列表
    * */
    suspend fun loadMoreDocDraftInfo(
        keyword: String = "",
        onClose: (Boolean, String?, List<DocNewItemModel>?) -> Unit
    ) {
        try {
            // 页码加一
            docNewPageNo += 1
            val model = DocDraftReqModel(keyword = keyword)
            model.pageNo = docNewPageNo
            val result = docNewService.docDraftInfo(model)
            if (result.code != 401) {
                onClose.invoke(result.code == 200, result.message, result.data?.records)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            onClose.invoke(false, e.message, null)
        }
    }

}
