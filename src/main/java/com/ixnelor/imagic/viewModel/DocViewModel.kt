/*
 * Backs the screens that list, view, create and edit elevator documents and their drafts, install
 * units, maintenance units, access records and EIG phone lists, holding each screen's Compose
 * flags and lists next to the suspend calls that feed them. Each request method calls a service
 * and, on a 401, emits 401 into codeLiveData and calls nothing back; otherwise it reports code ==
 * 200, the message and any data to onClose, and the caller decides what goes into the lists.
 * Load-more methods advance their page counter before the request and step it back on failure,
 * while the matching refresh methods set it to 1. Forms are lists of DocInputModel rows filled by
 * index from a selected model and shaped by currentDocType, and requestAddNewDoc reads the
 * document form back by the same indices, so row order is part of the contract between these
 * methods. EIG phones sit in one flat eigData list of titled sections that the editor reorders and
 * uploadEigConfigation turns into JSON.
 */
package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import android.content.res.Resources
import com.google.gson.Gson
import com.ixnelor.imagic.service.DocNew.EigDataReqModel
import com.ixnelor.imagic.service.DocNew.EigItemData
import com.ixnelor.imagic.service.DocNew.EigResponseData
import org.burnoutcrew.reorderable.ItemPosition
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.service.DocAccess.AccessOperationReqModel
import com.ixnelor.imagic.service.DocAccess.DocAccessInfoModel
import com.ixnelor.imagic.service.DocAccess.DocAccessItem
import com.ixnelor.imagic.service.DocAccess.DocAccessItemReqModel
import com.ixnelor.imagic.service.DocAccess.DocAccessService
import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem
import com.ixnelor.imagic.service.DocAccess.OperationRecordItem
import com.ixnelor.imagic.service.DocNew.DocDeleteDraftReqModel
import com.ixnelor.imagic.service.DocNew.DocDraftReqModel
import com.ixnelor.imagic.service.DocNew.DocItemType
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.service.DocNew.DocNewOptionModel
import com.ixnelor.imagic.service.DocNew.DocNewReqModel
import com.ixnelor.imagic.service.DocNew.DocNewRequestModel
import com.ixnelor.imagic.service.DocNew.DocNewService
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.service.DocUnit.DocUnitService
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.service.DocUnit.UnitInstallReqModel
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.service.DocUnit.UnitMaintainReqModel
import com.ixnelor.imagic.service.iotDevice.IOTDeviceItem
import com.ixnelor.imagic.service.iotDevice.IOTDeviceRequest
import com.ixnelor.imagic.widget.ImmDocEditEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the Compose state for the new-document screens: install units, maintain units, access
 * items, drafts and their sheets and dialogs. Draft queries report through callbacks, except a
 * 401, which goes to homeNetCode instead.
 *
 * Service calls wrap their results so that they reach the caller through an onClose callback.
 * Every UI flag and list below is Compose state with a public setter, so handlers may assign it
 * directly or through its update function.
 */
class DocViewModel : ViewModel() {
    /* ------------------------- 通用依赖 / 状态 ------------------------- */
    val docNewService = DocNewService.instance()

    // 分页
    /**
     * Page counter of the document list. getDocNewInfo sets it back to 1, and loadMoreDocNewInfo
     * moves it on before each request.
     */
    var docNewPageNo by mutableStateOf(1)

    /**
     * Page counter of the draft list, kept apart from docNewPageNo so that paging one list does
     * not move the other. getDocDraftInfo sets it back to 1.
     */
    var docDraftPageNo by mutableStateOf(1)

    //临时 code
    private val codeLiveData = MutableStateFlow(0)
    /**
     * Read-only view of codeLiveData: 0 normally, 401 after a request is rejected. StateFlow
     * drops an emit equal to its current value, so a second 401 is not seen until clearNetCode has
     * set it back to 0.
     */
    val homeNetCode: StateFlow<Int> = codeLiveData

    // 草稿加载 新增
    /**
     * This is a second loading/toast state set, kept apart from the one below so the two can show
     * independently.
     */
    var newLoading by mutableStateOf(false)
    var newToast by mutableStateOf(false)
    var newToastMsg by mutableStateOf("")

    /**
     * The general loading and toast set, changed through updateLoading, updateToast and
     * updateToastMsg; setAlarmToastMsg writes the message before it raises the toast flag.
     */
    var loading by mutableStateOf(false)
    var toast by mutableStateOf(false)
    var toastMsg by mutableStateOf("")

    /**
     * Has to run in a coroutine because emit is declared suspend, though MutableStateFlow.emit
     * only assigns the value and never waits. Observers should call it after handling a 401 so
     * that the next 401 counts as a change.
     */
    suspend fun clearNetCode() {
        codeLiveData.emit(0)
    }

    /* ------------------------- 安装单位（Unit Install） ------------------------- */
    var showUnitSheet by mutableStateOf(false)
    var showUnitAlertDialog by mutableStateOf(false)

    // 安装单位列表
    /**
     * Replacing the list through the setter triggers recomposition, and edits made to the
     * SnapshotStateList in place are tracked too.
     */
    var unitInstallList by mutableStateOf(mutableStateListOf<UnitInstallItem>())
    /**
     * Used by the install-unit calls and returned as is by getUnitService.
     */
    private val unitService = DocUnitService.instance()
    /**
     * Page counter of the install-unit list: unitInstallInfo sets it to 1 and unitInstallMoreInfo
     * moves it on.
     */
    var unitPageNo by mutableStateOf(1)
    /**
     * The install unit being viewed or edited. unitInstallData copies its fields into the form and
     * clearInstallData sets it back to null; while it is null every row gets a null value.
     */
    var unitInstallModel: UnitInstallItem? = null

    /**
     * Field order here is the form order. Only name and licenseNumber are required, and
     * fullAddress shows the placeholder "请选择" instead of "请输入".
     */
    val unitInstallSourceList = mutableStateListOf(
        DocInputModel(
            inputKey = "安装单位名称",
            uploadKey = "name",
            isNecessary = true
        ),
        DocInputModel(
            inputKey = "许可证编号",
            uploadKey = "licenseNumber",
            isNecessary = true
        ),
        DocInputModel(
            inputKey = "联系人姓名",
            uploadKey = "contactName",
            isNecessary = false
        ),
        DocInputModel(
            inputKey = "联系人电话",
            uploadKey = "contactPhone",
            isNecessary = false
        ),
        DocInputModel(
            inputKey = "省/市/区",
            uploadKey = "fullAddress",
            inputPlaceholder = "请选择",
            isNecessary = false
        ),
        DocInputModel(
            inputKey = "详细地址",
            uploadKey = "detailAddress",
            isNecessary = false
        )
    )

    // 安装单位输入
    var unitInstallInputList by mutableStateOf(unitInstallSourceList)
    /**
     * The install-form row being edited at the moment; clearInstallData sets it back to null.
     */
    var currentInstallInputItem: DocInputModel? = null

    /* ------------------------- 维保单位（Unit Maintain） ------------------------- */
    /**
     * The mode of the form being shown. It starts as DocCheck; callers set it before opening a
     * form, and the title and color methods read it.
     */
    var currentDocType = DocType.DocCheck
    var showUnitInstallCityAction by mutableStateOf(false) // 安装市区选择控制

    // 维保单位列表
    var unitMaintainList by mutableStateOf(mutableStateListOf<UnitMaintainItemModel>())
    /**
     * Serves the maintenance-unit list, add, update and delete calls.
     */
    private val unitMaintainService = DocUnitService.instance()
    /**
     * The maintenance unit being viewed or edited; unitMaintainData reads its fields and its
     * maintenancePeoples, and clearUnitMaintain sets it to null.
     */
    var unitMaintainModel: UnitMaintainItemModel? = null

    // 维保单位输入
    /**
     * One entry per maintenance person: the group of input rows of that person.
     */
    var unitMaintainUserList by mutableStateOf(mutableStateListOf<List<DocInputModel>>())
    /**
     * Same layout as unitInstallSourceList, but the second required field is cloudPhone.
     * unitMaintainData fills these six rows by index, so their order must match the field order
     * used there.
     */
    val unitMaintainSourceList = mutableStateListOf(
        DocInputModel(
            inputKey = "维保单位名称",
            uploadKey = "name",
            isNecessary = true
        ),
        DocInputModel(
            inputKey = "云总机号码",
            uploadKey = "cloudPhone",
            isNecessary = true
        ),
        DocInputModel(
            inputKey = "联系人姓名",
            uploadKey = "contactName",
            isNecessary = false
        ),
        DocInputModel(
            inputKey = "联系人电话",
            uploadKey = "contactPhone",
            isNecessary = false
        ),
        DocInputModel(
            inputKey = "省/市/区",
            uploadKey = "fullAddress",
            inputPlaceholder = "请选择",
            isNecessary = false
        ),
        DocInputModel(
            inputKey = "详细地址",
            uploadKey = "detailAddress",
            isNecessary = false
        )
    )
    /**
     * Starts as the very same list object as unitMaintainSourceList, so a write to one of its rows
     * also changes the source. In check mode unitMaintainData swaps in a filtered copy whose rows
     * are still those same objects.
     */
    var unitMaintainInputList by mutableStateOf(unitMaintainSourceList)
    /**
     * The maintenance-form row being edited at the moment. clearUnitMaintain does not reset it.
     */
    var unitMaintainCurrentInput: DocInputModel? = null

    // 维保分页
    var maintainPageNo by mutableStateOf(1)

    // 维保市区选择控制
    var showUnitMaintainCityAction by mutableStateOf(false)//业务售后 选择省市
    /**
     * Shows the sex picker of a maintenance person; updateShowUnitMaintainerSexAction sets it.
     */
    var showUnitMaintainerSexAction by mutableStateOf(false)

    /* ------------------------- 准入证（Access） ------------------------- */
    private val accessService = DocAccessService.instance()
    /**
     * Search results of the access list.
     */
    var accSearchItemList by mutableStateOf(listOf<DocAccessItem>())
    /**
     * One page counter shared by the access list and the operation-record list: getAccessInfo and
     * getAccessOperation both set it to 1, so starting either list restarts the paging of the
     * other.
     */
    var accPageno by mutableStateOf(1)
    var accLoading by mutableStateOf(false)
    var accToast by mutableStateOf(false)
    var accToastMsg by mutableStateOf("")
    /**
     * The access item being acted on; clearAddnewDocData sets it back to null.
     */
    var currentAccessItem: DocAccessItem? = null

    // 是否显示权限操作弹窗
    var showAccessSheet by mutableStateOf(false)
    // 是否显示权限操作确认弹窗
    var showAccessAlertDialog by mutableStateOf(false)

    /* ------------------------- 草稿（Draft） ------------------------- */
    /** 新增档案：已添加档案的临时列表。 */
    var docAddNewList_temp by mutableStateOf(mutableStateListOf<DocNewItemModel>())
    /**
     * The document being viewed or edited. addNewDocList, docAddNewTitle, updateDocDateWithElType
     * and maintainPeoples all read it, so it has to be set before newDocListData runs;
     * clearAddnewDocData sets it back to null.
     */
    var docAddNewModel_temp: DocNewItemModel? = null
    //新增档案：草稿列表
    var docDraftList by mutableStateOf(
        mutableStateListOf<DocNewItemModel>()
    )
    /**
     * Name of the document's maintenance unit. addNewDocList stores it while it fills a form for a
     * document, and getMaintainUnitModel and maintainPeoples use it as their default unit name.
     */
    var currentMaintainName: String? = ""
    /**
     * The three form sections. Properties are initialised in declaration order, so
     * docAddNewModel_temp is still null here and addNewDocList builds the empty preview form.
     */
    var newDocModelList: MutableList<MutableList<DocInputModel>> by mutableStateOf(
        addNewDocList(docAddNewModel_temp)
    )

    /**
     * 当前档案输入模型。
     */
    //l临时储存被跟新的model
    var currentDocInputModel: DocInputModel? = null

    /* ------------------------- 删除草稿弹窗 ------------------------- */
    var showDeleteDraftAlert by mutableStateOf(false)

    /* ------------------------- 电梯型号（EL Model） ------------------------- */
    //电梯铭牌信息
    var showDAElModelSheet by mutableStateOf(false)
    /**
     * Choices for the document form: loads, speeds, install units and maintenance units.
     * getDocNewOptionModel hands the model to its callback and does not store it here, so the
     * caller assigns this; clearAddnewDocData sets it back to null.
     */
    var optionModel: DocNewOptionModel? = null
    //层站信息
    var showFSDSheet by mutableStateOf(false)

    /* ------------------------- 速度与额定载荷（Rating Load/Speed） ------------------------- */
    //轿厢信息
    var showDARatingLoadSheet by mutableStateOf(false)
    var showDARatingSpeedSheet by mutableStateOf(false)
    var showDAOutDateSheet by mutableStateOf(false)

    /* ------------------------- 机构（Organization） ------------------------- */
    var showDAOrganizationSheet by mutableStateOf(false)

    /* ------------------------- 安装地点 & 日期（Install） ------------------------- */
    var showDACitySheet by mutableStateOf(false)
    var showDADeviceInstallSheet by mutableStateOf(false)

    /* ------------------------- 维保 & 维保人（Maintain） ------------------------- */
    var showDAInstallDateSheet by mutableStateOf(false)
    var showDAMaintainSheet by mutableStateOf(false)
    var showDAMaintainerSheet by mutableStateOf(false)
    var showDAMaintainerUpdate by mutableStateOf(false)
    //维保人员----------------
    var maintainerModel: MaintenancePeople? = null

    /* ------------------------- 档案弹窗（Doc） ------------------------- */
    var showDocSheet by mutableStateOf(false)
    var showAddNewDocAlertDialog by mutableStateOf(false)

    /** Run when the new-doc form's toast is dismissed: the two-tap cancel stores the pop here. */
    var addNewDocSubmitDocSuccessCallback: (() -> Unit)? = null

    /*
    * 查询或刷新草稿列表
    * */
    suspend fun getDocDraftInfo(
        keyword: String = "",
        onClose: (Boolean, String?, List<DocNewItemModel>?) -> Unit
    ) {
        // A 401 only emits and calls nothing back; any other code calls back with success only for
        // 200. An exception calls back with false, its message and no list.
        try {
            // A refresh restarts draft paging, so the next load-more asks for page 2.
            docDraftPageNo = 1
            val model = DocDraftReqModel(keyWord = keyword)
            // A draft search sends only the keyword and no page number.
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

    /*
    * loadMore查询草稿列表
    * */
    suspend fun loadMoreDocDraftInfo(
        keyword: String = "",
        onClose: (Boolean, String?, List<DocNewItemModel>?) -> Unit
    ) {
        try {
            // 页码加一; a failed request steps it back, so a retry asks for the same page
            docDraftPageNo += 1
            val model = DocDraftReqModel(keyWord = keyword)
            model.pageNo = docDraftPageNo
            val result = docNewService.docDraftInfo(model)
            // Any code except 200, a 401 included, steps the counter back. For example, with the
            // counter at 1 the call sends page 2; a 500 reply sets it back to 1.
            if (result.code != 200) docDraftPageNo -= 1
            if (result.code != 401) {
                onClose.invoke(result.code == 200, result.message, result.data?.records)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            docDraftPageNo -= 1
            onClose.invoke(false, e.message, null)
        }
    }

    /**
     * Deletes one draft by its id. When an exception has a null message, nothing is called back.
     */
    suspend fun deleteDocDraftItem(
        draftId: String,
        onClose: (status: Boolean, content: String) -> Unit
    ) {
        try {
            val response = docNewService.deleteDocDraft(DocDeleteDraftReqModel(draftId))
            if (response.code != 401) {
                onClose(response.code == 200, response.message)
                return
            }
            // Reached only on a 401, as every other code returned above.
            codeLiveData.emit(401)
            return
        } catch (e: Exception) {
            e.message?.let {
                onClose(false, it)
            }
        }
    }

    /**
     * Sends the whole draft model; a 401 emits and calls nothing back, and an exception is
     * reported only when it has a message.
     */
    suspend fun updateDocDraftRecord(
        docModel: DocNewRequestModel,
        onClose: (status: Boolean, content: String) -> Unit,
    ) {
        try {
            val response = docNewService.updateDocDraft(docModel)
            if (response.code != 401) {
                onClose(response.code == 200, response.message)
                return
            }
            codeLiveData.emit(401)
        } catch (e: Exception) {
            e.message?.let {
                onClose(false, it)
            }
        }
    }

    /**
     * Refreshes the document list from page 1 with the given keyword; the returned records are
     * handed to the caller, which replaces its list with them.
     */
    suspend fun getDocNewInfo(
        keyword: String = "",
        onClose: (status: Boolean, content: String?, records: List<DocNewItemModel>?) -> Unit
    ) {
        try {
            // A refresh restarts document paging, so the next load-more asks for page 2.
            docNewPageNo = 1
            val reqModel = DocNewReqModel(
                keyWord = keyword
            )
            val response = docNewService.docNewInfo(reqModel)
            if (response.code != 401) {
                onClose(
                    response.code == 200,
                    response.message,
                    response.data?.records
                )
                return
            }
            codeLiveData.emit(401)
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }

    suspend fun loadMoreDocNewInfo(
        keyword: String = "",
        onClose: (status: Boolean, content: String?, records: List<DocNewItemModel>?) -> Unit
    ) {
        try {
            // The counter advances before the request, and steps back when the request fails, so
            // a retry asks for the same page. After a refresh, the first call asks for page 2.
            docNewPageNo += 1

            val reqModel = DocNewReqModel(
                keyWord = keyword
            )
            reqModel.pageNo = docNewPageNo
            val response = docNewService.docNewInfo(reqModel)
            // Any code other than 200 steps the counter back, including the 401 handled below.
            if (response.code != 200) docNewPageNo -= 1
            if (response.code != 401) {
                onClose(
                    response.code == 200,
                    response.message,
                    response.data?.records
                )
                return
            }
            codeLiveData.emit(401)
        } catch (e: Exception) {
            docNewPageNo -= 1
            onClose(false, e.message, null)
        }
    }

    /**
     * Deletes a document by eleId; the default empty string is sent as it is.
     */
    suspend fun deleteNewDocItem(
        eleId: String = "",
        onClose: (status: Boolean, content: String) -> Unit
    ) {
        try {
            val response = docNewService.docNewDelete(eleId)
            if (response.code != 401) {
                onClose(response.code == 200, response.message)
                return
            }
            codeLiveData.emit(401)
        } catch (e: Exception) {
            e.message?.let {
                onClose(false, it)
            }
        }
    }

    /**
     * Takes a request such as requestAddNewDoc builds. An exception with a null message calls
     * nothing back.
     */
    suspend fun addNewDocRecord(docModel: DocNewRequestModel, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.docNewAdd(docModel)
            if (resp.code == 401) {
                // Unauthorized: let observers handle the expired session
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    suspend fun updateNewDocRecord(docModel: DocNewRequestModel, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.docNewUpdate(docModel)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    /**
     * Loads the form choices for the stored user id. Nothing is assigned to optionModel here, so
     * ratingLoadList and the other option helpers see the new choices only after the caller stores
     * the model.
     */
    suspend fun getDocNewOptionModel(onClose: (Boolean, String?, DocNewOptionModel?) -> Unit) {
        try {
            // Reads the user id saved under USER_ID, with an empty string when none is stored.
            val userId = DataStoreUtils.readStringData("USER_ID", "")
            val resp = docNewService.docNewEleOption(userId)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message, resp.data)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }

    /**
     * Deletes one maintenance person by id; on a 401 only the code is emitted.
     */
    suspend fun deleteMaintainPeople(peopleId: String, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.deleteMaintainPeople(peopleId)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    /**
     * Adds a maintenance person; the result comes back only as a success flag and the message,
     * with no data.
     */
    suspend fun addNewMaintainPeople(peopleModel: MaintenancePeople, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.addNewMaintainPeople(peopleModel)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    /**
     * Updates a maintenance person with the same callback rules as addNewMaintainPeople.
     */
    suspend fun updateMaintainPeople(peopleModel: MaintenancePeople, onClose: (Boolean, String) -> Unit) {
        try {
            val resp = docNewService.updateMaintainPeople(peopleModel)
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    /**
     * Looks up IoT devices for the request model and hands their records to the caller, which uses
     * them for the device-number row of the document form.
     */
    suspend fun getIOTDeviceInfo(requestModel: IOTDeviceRequest, onClose:(Boolean, message: String?, data: List<IOTDeviceItem>?)->Unit) {
        try {
            val response = docNewService.iotDeviceInfo(requestModel)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else{
                onClose(response.code == 200, response.message, response.data.records)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }

    fun updateLoading(show: Boolean) {
        this.loading = show
    }

    fun updateToast(show: Boolean) {
        this.toast = show
    }

    fun updateToastMsg(message: String) {
        this.toastMsg = message
    }

    fun updateShowUnitSheet(show: Boolean) {
        this.showUnitSheet = show
    }

    fun updateShowUnitAlertDialog(show: Boolean) {
        this.showUnitAlertDialog = show
    }
    /**
     * Hands out the same install-unit service this class uses, for callers that call it directly.
     */
    fun getUnitService(): DocUnitService {
        return unitService
    }
    /**
     * Searches install units by name from the first page and resets unitPageNo, so the next
     * unitInstallMoreInfo asks for page 2.
     */
    suspend fun unitInstallInfo(installKeyworld: String, onClose:(success: Boolean, message: String?, data: List<UnitInstallItem>?)->Unit) {
        try {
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
            // The page number moves forward before the request and is rolled back if the call
            // fails. For example, page 2 that fails leaves unitPageNo at 1, so the next call asks
            // for page 2 again.
            unitPageNo += 1
            val model = UnitInstallReqModel()
            model.name = installKeyworld
            model.pageNo = unitPageNo
            val response = unitService.unitInstallInfo(model)
            // Any code other than 200 rolls the page back, a 401 included.
            if (response.code != 200) unitPageNo -= 1
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else{
                onClose(response.code == 200, response.message, response.data?.records)
            }
        } catch (e: Exception) {
            unitPageNo -= 1
            onClose(false, e.message, null)
        }
    }
    /**
     * Deletes an install unit by its numeric id; an exception with a null message calls nothing
     * back.
     */
    suspend fun unitInstallDelete( installId: Int,  onClose:(success: Boolean, message: String?)->Unit,) {
        try {
            val response = unitService.unitInstallDelete(installId)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(response.code == 200, response.message)
            }
        } catch (e: Exception) {
            e.message?.let {
                onClose(false, it)
            }
        }
    }

    fun updateNewLoading(show: Boolean) {
        this.newLoading = show
    }

    fun updateNewToast(show: Boolean) {
        this.newToast = show
    }

    fun updateNewToastMsg(message: String) {
        this.newToastMsg = message
    }

    /**
     * Passes the field map to the service unchanged; a 401 only emits, and other codes call back
     * with success only for 200.
     */
    suspend fun unitInstallAddNew(map: Map<String, String>, onClose: (Boolean, String) -> Unit) {
        try {
            val unitInstallResp = unitService.unitInstallAddNew(map)
            if (unitInstallResp.code != 401) {
                onClose(unitInstallResp.code == 200, unitInstallResp.message)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }

    }

    /**
     * Same rules as unitInstallAddNew, for an existing unit.
     */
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

    /**
     * Copies unitInstallModel into the six rows by index (0 name through 5 detailAddress), in the
     * order of unitInstallSourceList. In check mode only rows with text stay; a unit with only
     * name and licenseNumber, for example, shows two rows.
     */
    fun unitInstallData() {
        // Starting again from the source list puts back rows that an earlier check-mode filter
        // removed, so every row is filled again.
        unitInstallInputList = unitInstallSourceList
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
            val list = mutableStateListOf<DocInputModel>()
            list.addAll(unitInstallInputList.filter {
                !it.inputStr.isNullOrBlank()
            })
            unitInstallInputList = list
        }
    }

    /**
     * Clears the values of the rows in the current list. Those rows are the source list's own
     * objects, so the source is cleared as well, and a row left out by a check-mode filter was
     * already blank.
     */
    fun clearInstallData() {
        currentInstallInputItem = null
        unitInstallModel = null
        unitInstallInputList.forEach {
            it.inputStr = ""
        }
    }

    /**
     * Add mode shows a fixed title; view and edit modes show the unit's name, or an empty string
     * when there is no unit.
     */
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

    /**
     * View mode has no right-hand action, so it gets an empty string.
     */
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

    /**
     * Gray in view mode and black in the other modes.
     */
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

    /**
     * Searches maintenance units by name from the first page and resets maintainPageNo, so the
     * next load-more asks for page 2.
     */
    suspend fun getUnitMaintainInfo(
        maintainKeyword: String = "",
        onClose: (Boolean, String?, List<UnitMaintainItemModel>?) -> Unit
    ) {
        try {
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
            onClose(false, e.message, null)
        }


    }

    suspend fun getUnitMaintainMoreInfo(
        maintainKeyword: String,
        onClose: (isSuccess: Boolean, toastStr: String?, incrementalList: List<UnitMaintainItemModel>?) -> Unit
    ) {
        try {
            // The page counter advances before the request, so each call asks for the next page;
            // it is rolled back when the request fails or returns 401.
            maintainPageNo += 1
            val model = UnitMaintainReqModel()
            model.pageNo = maintainPageNo
            model.name = maintainKeyword
            val infoResp = unitMaintainService.unitMaintainInfo(model)
            if (infoResp.code != 200) maintainPageNo -= 1
            if (infoResp.code != 401) {
                val isSuccess = infoResp.code == 200
                onClose(isSuccess, infoResp.message, infoResp.data?.records)
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            maintainPageNo -= 1
            onClose(false, e.message, null)
        }
    }

    /**
     * Deletes a maintenance unit by its numeric id; an exception with a null message calls nothing
     * back.
     */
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
            e.message?.let { onClose(false, it) }
        }
    }

    /**
     * Sends the whole unit model to be added; a 401 only emits.
     */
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

    /**
     * Sends the whole unit model to be updated, with the same callback rules as the add call.
     */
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

    /**
     * Add mode shows a fixed title; the other modes show the unit's name or an empty string.
     */
    fun unitMaintainTitle(): String {
        return when (currentDocType) {
            DocType.DocAddNew -> "新增维保单位"
            else -> unitMaintainModel?.name ?: ""
        }
    }

    /**
     * Builds the maintenance-unit form and one row group per maintenance person from
     * unitMaintainModel, with the same index filling and check-mode filter as unitInstallData.
     */
    fun unitMaintainData() {
        unitMaintainInputList = unitMaintainSourceList
        // The groups are cleared first, so a second call rebuilds them instead of adding a second
        // copy.
        unitMaintainUserList.clear()
        // Rows of the source list are filled by position from the current unit
        unitMaintainInputList.forEachIndexed { index, inputModel ->
            when (index) {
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
            // toMutableStateList gives a new state list, but its rows are the same objects as in
            // the source list.
            unitMaintainInputList = unitMaintainInputList.filter { it.inputStr?.isNotBlank() == true }.toMutableStateList()
        }
        // Each maintenance person becomes a group of four input rows
        unitMaintainModel?.maintenancePeoples?.forEach { peopleItem ->
            val peopleInputList = mutableListOf<DocInputModel>()
            // Four rows per person in fixed order (name, phone, sex, ID card); only the name row
            // carries the person's id in objId.
            repeat(4) { i ->
                val saveModel = DocInputModel()
                when (i) {
                    0 -> {
                        saveModel.inputStr = peopleItem?.name
                        saveModel.inputKey = "人员姓名"
                        saveModel.uploadKey = "name"
                        saveModel.objId = peopleItem?.id
                    }

                    1 -> {
                        saveModel.inputStr = peopleItem?.phone
                        saveModel.inputKey = "人员电话"
                        saveModel.uploadKey = "phone"
                    }

                    2 -> {
                        // true gives 男, and false or null gives 女, with the sex flag set to match.
                        // Because this text is never blank, the sex row always survives the
                        // check-mode filter below.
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
                // In check mode a person with no phone and no ID card, for example, gets two rows:
                // name and sex.
                if (currentDocType == DocType.DocCheck) {
                    if (saveModel.inputStr?.isNotBlank() == true) {
                        peopleInputList.add(saveModel)
                    }
                } else {
                    peopleInputList.add(saveModel)
                }
            }
            // Adds the person's whole group as one entry of unitMaintainUserList.
            unitMaintainUserList.addAll(listOf(peopleInputList))
        }
    }

    /**
     * Also clears objId, so the name row no longer carries a person id; currentInput is left as it
     * was.
     */
    fun clearUnitMaintain(){
        unitMaintainInputList.forEach {
            it.inputStr = ""
            it.objId = ""
        }
        unitMaintainUserList.clear()
        unitMaintainModel = null
    }




    fun updateShowUnitMaintainCityAction(show:Boolean){
        showUnitMaintainCityAction = show
    }
    fun updateShowUnitMaintainerSexAction(show:Boolean){
        showUnitMaintainerSexAction = show
    }
    /**
     * Sets the message before the flag, so the toast appears with its text.
     */
    fun setAlarmToastMsg(msg: String) {
        updateToastMsg(msg)
        updateToast(true)
    }
    
    //接入
    

    fun updateAccLoading(show: Boolean){
        accLoading = show
    }
    fun updateAccToast(show:Boolean){
        accToast = show
    }
    fun updateAccToastMsg(message:String){
        accToastMsg = message
    }
    /**
     * Resets accPageno and sends only the keyword. Null data or null records reach onClose as a
     * null list through the cast.
     */
    suspend fun getAccessInfo(keyWord: String = "", pageNo:Int = 1, onClose:(isSuccess:Boolean, message:String?, list:MutableList<DocAccessItem>?)->Unit) {
        try {
            accPageno = 1
            var model = DocAccessItemReqModel(keyWord = keyWord)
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
    suspend fun getMoreAccessInfo(keyWord: String = "", pageNo:Int = 1, onClose:(isSuccess:Boolean, message:String?, list:MutableList<DocAccessItem>?)->Unit) {
        try {
            // The page counter advances before the request and is rolled back when the call fails
            // or returns 401. getAccessInfo resets it to 1, so paging restarts after each new
            // search.
            accPageno += 1
            var model = DocAccessItemReqModel(keyWord = keyWord)
            model.pageNo = accPageno
            var result = accessService.getAccessInfo(model)
            if (result.code != 200) accPageno -= 1
            if (result.code == 401) {
                codeLiveData.emit(401)
                return
            }
            onClose(result.code == 200, result.message, result.data?.records as MutableList<DocAccessItem>?)
        } catch (e:Exception){
            accPageno -= 1
            onClose(false, e.message, null)
        }
    }
    /**
     * Cancels access for one elevator id; an exception with a null message calls nothing back.
     */
    suspend fun cancelAccess(accEleId:Int, onClose:(isSuccess:Boolean, message:String? )->Unit){
        try {
            var result = accessService.cancelAccess(accEleId)
            if (result.code == 401) {
                codeLiveData.emit(401)
                return
            }
            onClose(result.code == 200, result.message )
        } catch (e:Exception){
            e.message?.let { onClose(false, it) }
        }
    }
    /**
     * Fetches the access details of one elevator by its Int id; the service overload used here
     * differs from the keyword search above.
     */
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

    // 获取设备操作记录（第一页）
    suspend fun getAccessOperation(
        eleSn: String,
        onClose: (Boolean, String?, List<OperationRecordItem>?) -> Unit
    ) {
        try {
            // Sharing accPageno with the access list means that opening the operation records also
            // restarts that list's paging.
            accPageno = 1
            val operationReqModel = AccessOperationReqModel(
                sn = eleSn
            )
            val response = accessService.getAccessOperationList(operationReqModel)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                // Success means code 200 only. Records can still be null when data is null; null
                // entries inside the records are dropped.
                onClose(response.code == 200, response.message, response.data?.records?.filterNotNull())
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
            // The counter advances before the request and steps back when the request fails or
            // throws, so a retry asks for the same page.
            accPageno += 1
            val operationReqModel = AccessOperationReqModel(
                sn = eleSn
            )
            operationReqModel.pageNo = accPageno
            val response = accessService.getAccessOperationList(operationReqModel)
            if (response.code != 200) accPageno -= 1
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(response.code == 200, response.message, response.data?.records?.filterNotNull())
            }
        } catch (e: Exception) {
            accPageno -= 1
            onClose(false, e.message, null)
        }
    }
    // 获取门禁平台配置列表
    suspend fun getImmAccessConfigInfo(
        accPlatType: Int,
        onClose: (Boolean, String?, List<ImmAccessPlateItem>?) -> Unit
    ) {
        try {
            // Loads the platform config list for the given platform type; the records come from
            // data.config.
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
            // Sends the map to the service unchanged and reports only success and the message.
            val response = accessService.immAccessPlateform(mapDict)
            if(response.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(response.code == 200, response.message)
            }
        } catch (e: Exception) {
            e.message?.let { onClose(false, it) }
        }
    }

    fun updateShowAccessSheet(show: Boolean) {
        showAccessSheet = show
    }

    // Edit events for the document editor, such as the platform chosen in the access sheet.
    val docEditEvent = MutableSharedFlow<ImmDocEditEntity>(extraBufferCapacity = 1)
    /**
     * With no collector the event is dropped, since the flow keeps no replay. With a collector,
     * one event can wait in the buffer; a further event while it is full is dropped, because
     * tryEmit's false result is ignored.
     */
    fun postEvent(event: ImmDocEditEntity) {
        docEditEvent.tryEmit(event)
    }

    fun updateShowAccessAlertDialog(show: Boolean) {
        showAccessAlertDialog = show
    }

    /** 新增详情/编辑标题：按 [currentDocType] 与 [DocNewItemModel.organizationName] */
    fun docAddNewTitle(): String = when (currentDocType) {
        // Add mode shows a fixed title; the other modes show the document's organization name or
        // an empty string.
        DocType.DocAddNew -> "新增档案"
        else -> docAddNewModel_temp?.organizationName ?: ""
    }

    fun docAddNewLeftTitle(): String = when (currentDocType) {
        DocType.DocCheck -> "返回"
        else -> "取消"
    }

    /**
     * View mode has no right-hand action, so it gets an empty string.
     */
    fun docAddNewRightTitle(): String = when (currentDocType) {
        DocType.DocAddNew -> "确定"
        DocType.DocEdit -> "保存"
        else -> ""
    }

    /**
     * Rebuilds the three form sections from docAddNewModel_temp; while that model is null the form
     * is the empty preview.
     */
    fun newDocListData(){
        newDocModelList = addNewDocList(docAddNewModel_temp)
        if (currentDocType == DocType.DocCheck){
            // In check mode only the filled-in items are shown
            val list1 = newDocModelList.first().filter { !it.inputStr.isNullOrBlank() }
            val list2 = newDocModelList[1].filter { !it.inputStr.isNullOrBlank() }
            val list3 = newDocModelList[2].filter { !it.inputStr.isNullOrBlank() }
            // The filtered sections go into a new outer state list, but each row is still the same
            // object as in the full form.
            val list = mutableStateListOf<MutableList<DocInputModel>>()
            list.add(list1.toMutableList())
            list.add(list2.toMutableList())
            list.add(list3.toMutableList())
            newDocModelList = list
        }
    }

    /**
     * The three sections, in order: basic information (8 rows), address (2 rows) and other
     * information (7 rows). requestAddNewDoc, updateMaintainList and getMaintainPeopleString
     * depend on this order.
     */
    fun addNewDocList(innerDocNewModel : DocNewItemModel? = null): MutableList<MutableList<DocInputModel>>{
        val isPreview = innerDocNewModel == null
        val list = mutableListOf<MutableList<DocInputModel>>()
        // 基本信息
        val list1 = mutableListOf<DocInputModel>()
        // Each value is read from docAddNewModel_temp, not from innerDocNewModel; the argument
        // only decides between empty preview values and filled ones.
        list1.add(DocInputModel("项目合同号", if (isPreview) "" else docAddNewModel_temp?.contract , "contract", false))
        list1.add(DocInputModel("项目名称(使用单位)", if (isPreview) "" else docAddNewModel_temp?.name , "name", true))
        list1.add(DocInputModel("电梯型号", if (isPreview) "" else docAddNewModel_temp?.model , "model", true ,docItemType = DocItemType.ELModel))
        list1.add(DocInputModel("出厂编号", if (isPreview) "" else docAddNewModel_temp?.factoryNumber , "factoryNumber", true))
        list1.add(DocInputModel("电梯类型", if (isPreview) "" else docAddNewModel_temp?.type , "type", false))
        list1.add(DocInputModel("出厂日期", if (isPreview) "" else docAddNewModel_temp?.leaveFactoryDate , "leaveFactoryDate", false, docItemType = DocItemType.OutDate, inputPlaceholder = "选择"))
        list1.add(DocInputModel("物联网设备编号", if (isPreview) "" else docAddNewModel_temp?.sn , "sn", true, docItemType = DocItemType.DeviceNum, inputPlaceholder = "选择"))
        // The text shows the organization name, while objId keeps its id, and requestAddNewDoc
        // sends only the id.
        list1.add(DocInputModel("组织架构(销售单位)", if (isPreview) "" else docAddNewModel_temp?.organizationName , "organizationId", true, objId = if (isPreview) "" else docAddNewModel_temp?.organizationId, docItemType = DocItemType.Organize, inputPlaceholder = "选择"))
        list.add(list1.toMutableList())

        // 地址
        val list2 = mutableListOf<DocInputModel>()
        list2.add(DocInputModel("省/市/区", if (isPreview) "" else docAddNewModel_temp?.fullAddress , "fullAddress", true, docItemType = DocItemType.City, inputPlaceholder = "选择"))
        list2.add(DocInputModel("详细地址", if (isPreview) "" else docAddNewModel_temp?.detailAddress , "detailAddress", true))
        list.add(list2.toMutableList())

        // 其他信息
        val list3 = mutableListOf<DocInputModel>()
        list3.add(DocInputModel("设备安装单位", if (isPreview) "" else docAddNewModel_temp?.installUnitName , "installUnitId", false, objId = if (isPreview) "" else docAddNewModel_temp?.installUnitId, docItemType = DocItemType.InstallUnit, inputPlaceholder = "选择"))
        list3.add(DocInputModel("设备安装日期", if (isPreview) "" else docAddNewModel_temp?.deviceInstallDate , "deviceInstallDate", false, docItemType = DocItemType.InstallDate, inputPlaceholder = "选择"))
        // The also call stores the unit name in currentMaintainName while the row is built.
        list3.add(DocInputModel("维保单位", if (isPreview) "" else docAddNewModel_temp?.maintenanceUnitName.also { currentMaintainName = it } , "maintenanceUnitId", false, objId = if (isPreview) "" else docAddNewModel_temp?.maintenanceUnitId, docItemType = DocItemType.MaintainUnit, inputPlaceholder = "选择"))
        // SingleInstance.isShow picks where the names come from: its uploadArray, or the
        // document's own maintenancePeoples. Names are joined with "/", so A, B and C give
        // "A/B/C", one name gives no slash, and none gives an empty string.
        val maintainName = if (isPreview) ""
        else {
            if (SingleInstance.isShow){
                var showStr = ""
                SingleInstance.uploadArray.forEachIndexed { index, maintenancePeople ->
                    showStr += maintenancePeople.name + if (index == SingleInstance.uploadArray.size - 1) "" else "/"
                }
                showStr
            }else{
                var showStr = ""
                // Besides building the text, this marks each of the document's people as selected.
                docAddNewModel_temp?.maintenancePeoples?.forEachIndexed { index, maintenancePeople ->
                    maintenancePeople.sel = true
                    // The last index is found through a nullable count, and with a null people
                    // list the loop never runs.
                    showStr += maintenancePeople.name + if (index == docAddNewModel_temp?.maintenancePeoples?.count()?.minus(1)) "" else "/"
                }
                showStr
            }
        }
        // The row's uploadMaintainArray always holds the document's own people, even when the text
        // above came from SingleInstance.uploadArray, and each of them gets sel = true.
        val maintainList =
            if (isPreview) emptyList() else {
                docAddNewModel_temp?.maintenancePeoples?.forEach {it.sel = true}
                docAddNewModel_temp?.maintenancePeoples
            }

        list3.add(DocInputModel("维保人员", maintainName , "maintenancePeoples", false, uploadMaintainArray = maintainList, docItemType = DocItemType.Maintainer, inputPlaceholder = "选择"))
        list3.add(DocInputModel("电梯管理单位(物业)", if (isPreview) "" else docAddNewModel_temp?.propertyName , "propertyName", false))
        list3.add(DocInputModel("电梯管理单位电话", if (isPreview) "" else docAddNewModel_temp?.propertyContact , "propertyContact", false))
        list.add(list3.toMutableList())
        // The outer list is a SnapshotStateList, so adding or removing sections is tracked; the
        // rows inside each section are plain mutable lists.
        return mutableStateListOf(*list.toTypedArray())
    }

    /**
     * Shows or hides the extra rows of the elevator-type row. Type 1 adds floor/station/door, load
     * and speed rows filled from docAddNewModel_temp; type 2 removes them; any other value changes
     * nothing.
     */
    fun updateDocDateWithElType(elType: Int){
        var docInputModel: DocInputModel? = null
        // The row is found by its label; if no row has it nothing happens, and if several have it
        // the last one is used.
        newDocModelList.first().forEach {
            if (it.inputKey == "电梯类型") docInputModel = it }

        if (docInputModel != null){

            // The rows are built only while none exist, so a second type-1 call keeps edits
            // already made in them.
            if (elType == 1 && docInputModel!!.eltypeList.isNullOrEmpty()){

                docInputModel!!.eltypeList = elTypeList()
                val  list = docInputModel!!.eltypeList?.first()
                val  list1 = docInputModel!!.eltypeList!![1]
                val  list2 = docInputModel!!.eltypeList!!.last()
                list!!.floor = docAddNewModel_temp?.floor ?: ""
                list.station = docAddNewModel_temp?.station ?: ""
                list.door = docAddNewModel_temp?.door ?: ""
                // A rateLoad of "1000" is shown as "1000kg", and null or empty shows as an empty
                // string; speed gets "m/s" the same way. requestAddNewDoc removes these units
                // again.
                list1.inputStr = if (docAddNewModel_temp?.rateLoad.isNullOrEmpty()) "" else docAddNewModel_temp?.rateLoad + "kg"
                list2.inputStr = if (docAddNewModel_temp?.rateSpeed.isNullOrEmpty()) "" else docAddNewModel_temp?.rateSpeed + "m/s"
            }
            // With the list empty, requestAddNewDoc sets no floor, station, door, load or speed,
            // so those request fields keep their defaults.
            if (elType == 2){
                docInputModel!!.eltypeList = emptyList()
            }

        }

    }

    /**
     * The three rows of an elevator of type 1: the label is the inputKey, the request field the
     * uploadKey.
     */
    fun elTypeList(): List<DocInputModel>{
        val list = listOf(
            DocInputModel("层/站/门", uploadKey = "floorstationdoor"),
            DocInputModel("额定载重", uploadKey = "rateLoad"),
            DocInputModel("额定速度", uploadKey = "rateSpeed")
        )
        return list
    }

    /**
     * For example, loads 630 and 1000 give "630kg" and "1000kg"; with no optionModel or no loads
     * the list is empty.
     */
    fun ratingLoadList(): MutableList<String> {
        val list = mutableListOf<String>()
        optionModel?.eleLoad?.forEach {
            list.add("$it" + "kg")
        }
        return list
    }
    /**
     * Values get "m/s" added, so 1.75 becomes "1.75m/s"; with no option model the list is empty.
     */
    fun ratingSpeedList(): List<String> {
        val list = mutableListOf<String>()
        optionModel?.eleSpeed?.forEach {
            list.add("$it" + "m/s")
        }
        return list
    }
    /**
     * Only names are listed and units without one are left out, so list positions may not match
     * installUnit; getInstallId maps a name back to its id.
     */
    fun installUnitList(): MutableList<String> {
        val list = mutableListOf<String>()
        optionModel?.installUnit?.forEach {
            it.name?.let { it1 -> list.add(it1) }
        }
        return list
    }

    /**
     * Checks every unit, so when names repeat the last match wins; no match or a null id gives an
     * empty string.
     */
    fun getInstallId(installName: String) : String {
        var id = ""
         optionModel?.installUnit?.forEach {
            if (installName == it.name) id = it.id ?: ""
        }
        return  id
    }

    //维保单位
    fun maintainUnits() : List<UnitMaintainItemModel>{
        // Units with a null name are dropped; with no option model the list is empty.
        return optionModel?.maintenanceUnit?.filter { it.name != null } ?: emptyList()
    }
    // The last unit with a matching name wins
    fun getMaintainUnitModel(unitName : String? = currentMaintainName) : UnitMaintainItemModel?{
        // A unit whose name is null never matches the non-empty name passed here.
        return if (unitName.isNullOrEmpty()) null else optionModel?.maintenanceUnit?.lastOrNull{
            it.name.equals(unitName)
        }
    }

    /**
     * Returns the option model's own maintenancePeoples objects for the named unit, so the sel
     * flags set here stay on those objects; no matching unit gives an empty list.
     */
    fun maintainPeoples(unitName : String? = currentMaintainName): List<MaintenancePeople>{
        val peoples = optionModel?.maintenanceUnit?.filter { it.name.equals(unitName) }?.lastOrNull()?.maintenancePeoples ?: emptyList()
        // When SingleInstance.isShow holds, every sel is cleared and then set for each person
        // whose id is in uploadArray; for example, people 1, 2 and 3 with uploadArray [3] leave
        // only 3 selected. Otherwise sel is set for each id in the document's maintainers and
        // never cleared, so earlier marks stay.
        if (SingleInstance.isShow){
            if (SingleInstance.uploadArray.isEmpty())
                peoples.forEach { it.sel = false }
            else {
                peoples.forEach { it.sel = false }
                SingleInstance.uploadArray.forEach {
                    upo ->
                    peoples.forEach {
                        if (upo.id.equals(it.id)) it.sel = true
                    }
                }
            }
        } else docAddNewModel_temp?.maintenancePeoples?.forEach {
            upo ->
            peoples.forEach {
                if (it.id.equals(upo.id)) it.sel = true
            }
        }
        return peoples
    }
    /**
     * Writes the fourth row of the third section, the maintainer row that addNewDocList builds, so
     * it needs the full unfiltered layout. The same list is also passed to
     * SingleInstance.updateUploadArray.
     */
    fun updateMaintainList(list : List<MaintenancePeople>){
        newDocModelList.last()[3].uploadMaintainArray = list
        SingleInstance.updateUploadArray(list)
    }
    /**
     * Reads SingleInstance.uploadArray while isShow holds, else the maintainer row's
     * uploadMaintainArray; names are joined with "/", and a null array gives an empty string.
     */
    fun getMaintainPeopleString(): String{
        var pe = newDocModelList.last()[3]
        return if (SingleInstance.isShow) {
            var s = ""
            SingleInstance.uploadArray.forEachIndexed { index, maintenancePeople ->
                s += "${maintenancePeople.name}${if (index == SingleInstance.uploadArray.size - 1) "" else "/"}"
            }
            s
        } else {
            pe.uploadMaintainArray?.let {
                list ->
                var s = ""
                list.forEachIndexed { index, maintenancePeople ->
                    s += "${maintenancePeople.name}${if (index == list.size - 1) "" else "/"}"
                }
                s
            } ?: ""
        }
    }
    /**
     * Four rows for the maintainer editor: name and phone can be edited, while ID card and sex
     * cannot. With no maintainerModel the rows carry no value.
     */
    fun getMaintainInputList() : List<DocInputModel>{
        return if (maintainerModel != null) {
            listOf(
                DocInputModel("人员姓名", maintainerModel?.name,inputEnable = true),
                DocInputModel("联系电话", maintainerModel?.phone,inputEnable = true),
                DocInputModel("身份证", maintainerModel?.idcardNumber, inputEnable = false),
                // Only an explicit false maps to "0"
                DocInputModel("性别", if (maintainerModel?.sex == false) "0" else "1", inputEnable = false)
            )
        } else {
            listOf(
                DocInputModel("人员姓名",inputEnable = true),
                DocInputModel("联系电话",inputEnable = true),
                DocInputModel("身份证", inputEnable = false),
                DocInputModel("性别", inputEnable = false)
            )
        }
    }
    fun updateShowDeleteDraftAlert(isShow : Boolean){
        showDeleteDraftAlert = isShow
    }
    fun updateShowDocSheet (show : Boolean){
        showDocSheet = show
    }
    fun updateshowAddNewDocAlertDialog (show : Boolean){
        showAddNewDocAlertDialog = show
    }

    /**
     * Puts the document form back to its empty preview, drops the chosen document, maintainer and
     * options, and closes every document sheet.
     */
    fun clearAddnewDocData() {
        // The old outer list is emptied in place before the new one is assigned, so anything still
        // holding the old list sees it empty.
        newDocModelList.clear()
        newDocModelList = addNewDocList()
        currentMaintainName = ""
        maintainerModel = null
        docAddNewModel_temp = null
        currentDocInputModel = null
        optionModel = null
        currentAccessItem = null
        showDAElModelSheet = false
        showFSDSheet = false

        showDARatingLoadSheet = false
        showDARatingSpeedSheet = false
        showDAOutDateSheet = false

        showDAOrganizationSheet = false
        showDACitySheet = false
        showDADeviceInstallSheet = false
        showDAInstallDateSheet = false
        showDAMaintainSheet = false
        showDAMaintainerSheet = false
        showDAMaintainerUpdate = false
        SingleInstance.clearUpData()
    }

    /**
     * Builds the request by reading each section by index: section one runs from contract (0) to
     * organization (7), section two holds the two address rows, and section three runs from
     * install unit (0) to property contact (5). Adding or moving a row in addNewDocList needs the
     * same change here.
     */
    fun requestAddNewDoc() : DocNewRequestModel{
        val docNewRequestModel = DocNewRequestModel()
        newDocModelList.first().forEachIndexed { index, docInputModel ->
            when(index){
                0 -> {
                    docNewRequestModel.contract = docInputModel.inputStr
                }
                1 -> {
                    docNewRequestModel.name = docInputModel.inputStr
                }
                2 -> {
                    docNewRequestModel.model = docInputModel.inputStr
                }
                3 -> {
                    docNewRequestModel.factoryNumber = docInputModel.inputStr
                }
                4 -> {
                    docNewRequestModel.type = docInputModel.inputStr
                    // Floor, station and door come from the fields of the first elevator-type row,
                    // while load and speed come from the text of the second and third rows.
                    if (docInputModel.eltypeList.isNotEmpty()){
                        docInputModel.eltypeList.forEachIndexed { id, model ->
                            when(id){
                                0 -> {
                                    docNewRequestModel.floor = model.floor
                                    docNewRequestModel.station = model.station
                                    docNewRequestModel.door = model.door
                                }
                                1 -> {
                                    // "1000kg" becomes "1000" and "2.5m/s" becomes "2.5"; a null
                                    // value stays null.
                                    docNewRequestModel.rateLoad = model.inputStr?.replace("kg", "")
                                }
                                2 -> {
                                    docNewRequestModel.rateSpeed = model.inputStr?.replace("m/s", "")
                                }
                            }
                        }
                    }
                }
                5 -> {
                    docNewRequestModel.leaveFactoryDate = docInputModel.inputStr
                }
                6 -> {
                    docNewRequestModel.sn = docInputModel.inputStr
                }
                7 -> {
                    // The organization is sent by its id in objId, not by the name shown in the
                    // row.
                    docNewRequestModel.organizationId = docInputModel.objId
                }
            }
        }

        newDocModelList[1].forEachIndexed { index, docInputModel ->
            when(index){
                0 -> {
                    docNewRequestModel.fullAddress = docInputModel.inputStr
                }
                1 -> {
                    docNewRequestModel.detailAddress = docInputModel.inputStr
                }
            }
        }

        newDocModelList.last().forEachIndexed { index, docInputModel ->
            when(index){
                0 -> {
                    // Install unit and maintenance unit are likewise sent by objId.
                    docNewRequestModel.installUnitId = docInputModel.objId
                }
                1 -> {
                    docNewRequestModel.deviceInstallDate = docInputModel.inputStr
                }
                2 -> {
                    docNewRequestModel.maintenanceUnitId = docInputModel.objId
                }
                3 -> {
                    val pList = ArrayList<Map<String, String>>()
                    docInputModel.uploadMaintainArray?.forEach {
                        // Each maintainer is sent as a map holding only its id, so two people give
                        // [{"id": "7"}, {"id": "9"}]. A person with a null id throws a
                        // NullPointerException, and this method does not catch it.
                        pList.add(mapOf("id" to it.id!!))
                    }
                    docNewRequestModel.maintenancePeoples = pList
                }
                4 -> {
                    docNewRequestModel.propertyName = docInputModel.inputStr
                }
                5 -> {
                    docNewRequestModel.propertyContact = docInputModel.inputStr
                }
            }
        }
        return docNewRequestModel
    }

    /* ------------------------- EIG 电话配置 ------------------------- */
    // Rows of the EIG phone list: in-title, in phones, add-in, out-title, out phones, add-out.
    val eigData = mutableStateListOf<ItemData>()
    /**
     * Serial number that getEigCongigation sends and uploadEigConfigation writes back;
     * updateEigData keeps the old value when the data has no sn.
     */
    var eigSn by mutableStateOf("")
    /**
     * Set from each getEigCongigation reply that is not a 401 (null when data is null), and sent
     * with the upload.
     */
    var eigId by mutableStateOf<String?>(null)
    /**
     * Edit mode of the phone list; eigtRightTitle reads it and cleanEigData turns it off.
     */
    var eigEditModel by mutableStateOf(false)
    var showEigInputAlert by mutableStateOf(false)
    var showDeleteEigPhoneAlert by mutableStateOf(false)
    // The item the input alert edits (null = add) and the item the delete alert removes.
    var currentItem by mutableStateOf<ItemData?>(null)
    var currentItemModel by mutableStateOf<ItemData?>(null)
    /**
     * A single instance that the alerts share, so whatever is stored in its slots outlives each
     * alert.
     */
    val configKey = EigConfigKey()

    fun isEditModel(): Boolean = eigEditModel
    fun changeEditModel(edit: Boolean) {
        eigEditModel = edit
    }
    /**
     * Shows the save text while editing and the edit text otherwise.
     */
    fun eigtRightTitle(): String = if (eigEditModel) "保存" else "编辑"
    fun deleteTitle(): String = "确定要删除此电话吗?"
    /**
     * Uses the system configuration, so a device whose shorter side is under 600dp counts as a
     * phone; for example, 411 gives true and 800 gives false.
     */
    fun isPhone(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp < 600
    /**
     * Only the first value of params is read; if it is missing or not an ItemData, currentItem
     * becomes null, which the input alert treats as adding a phone.
     */
    fun showConfigItemAlert(params: Map<String, Any>) {
        currentItem = params.values.firstOrNull() as? ItemData
        showEigInputAlert = true
    }

    /**
     * Counts the rows of the given type, so passing ItemIn with five inbound phones returns the
     * limit message, and four return an empty string.
     */
    fun outOfPhoneNumber(type: ItemType): String =
        if (eigData.count { it.itemType == type } >= 5) "最多只能添加5个电话" else ""

    // A phone is put last of its section, before the section's add row.
    fun addNewItem(data: ItemData) {
        val addType = if (data.itemType == ItemType.ItemIn) ItemType.ItemAddIn else ItemType.ItemAddOut
        // For example, in [InTitle, a, AddIn, OutTitle, AddOut] a new inbound phone goes in at
        // index 2, just before AddIn. updateEigData has to run first: without the add row the
        // index is -1 and add throws.
        eigData.add(eigData.indexOfFirst { it.itemType == addType }, data)
    }
    fun removeItem() {
        // Removes the first element equal to currentItemModel; if none is equal, the list stays as
        // it is.
        eigData.remove(currentItemModel)
    }
    fun moveEigModel(from: ItemPosition, to: ItemPosition) {
        // In [InTitle, a, b, c, AddIn], moving index 1 to 3 removes a, giving [InTitle, b, c,
        // AddIn], and then inserts it at 3, giving [InTitle, b, c, a, AddIn].
        eigData.add(to.index, eigData.removeAt(from.index))
    }
    // A phone moves only within its own section.
    fun isDogDragEnabled(draggedOver: ItemPosition, dragging: ItemPosition): Boolean =
        eigData.getOrNull(draggedOver.index)?.itemType == eigData.getOrNull(dragging.index)?.itemType

    fun updateEigData(data: EigItemData) {
        eigSn = data.sn ?: eigSn
        // Nulls and empty strings are dropped and gaps close up, so in_1 = "a", in_2 = null and
        // in_3 = "b" give ["a", "b"].
        val ins = listOf(data.in_1, data.in_2, data.in_3, data.in_4, data.in_5).filterNot { it.isNullOrEmpty() }
        val outs = listOf(data.out_1, data.out_2, data.out_3, data.out_4, data.out_5).filterNot { it.isNullOrEmpty() }
        eigData.clear()
        // The rows are built in order: inbound title, inbound phones, inbound add row, outbound
        // title, outbound phones, outbound add row. Each phone's key is its prefix plus the
        // number, as in "idin" followed by the number.
        eigData.add(ItemData("", "idinTitle", true, ItemType.ItemInTitle))
        ins.forEach { eigData.add(ItemData(it!!, "idin$it", false, ItemType.ItemIn)) }
        eigData.add(ItemData("", "idaddIn", true, ItemType.ItemAddIn))
        eigData.add(ItemData("", "idoutTitle", true, ItemType.ItemOutTitle))
        outs.forEach { eigData.add(ItemData(it!!, "idout$it", false, ItemType.ItemOut)) }
        eigData.add(ItemData("", "idaddOut", true, ItemType.ItemAddOut))
    }
    /**
     * Only the list and edit mode are reset; eigSn and eigId keep their values.
     */
    fun cleanEigData() {
        eigData.clear()
        eigEditModel = false
    }

    suspend fun getEigCongigation(onClose: (Boolean, String?, EigResponseData?) -> Unit) {
        try {
            // Asks by the current eigSn, so eigSn must be set before this call.
            val resp = docNewService.eigConfig(EigDataReqModel(eigSn))
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                // The id is kept for the later upload, and it is set even when the code is not
                // 200.
                eigId = resp.data?.id
                onClose(resp.code == 200, resp.message, resp.data)
            }
        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }

    // Sends the phones in list order as in_1.. / out_1.. of the ioPhone JSON.
    suspend fun uploadEigConfigation(onClose: (Boolean, String) -> Unit) {
        // Five empty strings are added after the phones, so two inbound phones a and b give a, b,
        // "", "", "" in the first five slots; only the first five phones of each type are sent.
        val ins = eigData.filter { it.itemType == ItemType.ItemIn }.map { it.title } + List(5) { "" }
        val outs = eigData.filter { it.itemType == ItemType.ItemOut }.map { it.title } + List(5) { "" }
        // Outbound phones fill the out slots the same way, and the current eigSn goes last.
        val item = EigItemData(ins[0], ins[1], ins[2], ins[3], ins[4], outs[0], outs[1], outs[2], outs[3], outs[4], eigSn)
        try {
            // The phones go as a JSON string made by Gson, together with the id from the last
            // getEigCongigation, which is still null if that call has not run.
            val resp = docNewService.eigConfigUpdate(EigResponseData(Gson().toJson(item), eigId))
            if (resp.code == 401) {
                codeLiveData.emit(401)
            } else {
                onClose(resp.code == 200, resp.message)
            }
        } catch (e: Exception) {
            onClose(false, e.message ?: "")
        }
    }
}

// Slots of the item handed to the config alert, one for phones and one for pads.
class EigConfigKey(var configItem: ItemData? = null, var configPadItem: ItemData? = null)
