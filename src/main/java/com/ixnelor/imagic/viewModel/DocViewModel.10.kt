package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.service.DocAccess.DocAccessItem
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.service.DocNew.DocNewOptionModel
import com.ixnelor.imagic.service.DocNew.DocNewRequestModel
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel

/**
 * Holds the state of the new-document form: which bottom sheets and dialogs are shown, and the
 * input sections that requestAddNewDoc reads by position.
 */
class DocViewModel : ViewModel() {

    //电梯铭牌信息
    private var showDAElModelSheet = mutableStateOf(false)
        //轿厢信息
        private var showDARatingLoadSheet = mutableStateOf(false)
        private var showDARatingSpeedSheet = mutableStateOf(false)
        //层站信息
        private var showDAFloorSheet = mutableStateOf(false)
        private var showDAOutDateSheet = mutableStateOf(false)
        private var showDAOrganizationSheet = mutableStateOf(false)
        private var showDACitySheet = mutableStateOf(false)
        private var showDADeviceInstallSheet = mutableStateOf(false)
        private var showDAInstallDateSheet = mutableStateOf(false)

        private var showDAMaintainSheet = mutableStateOf(false)

        private var showDAMaintainerSheet = mutableStateOf(false)
        private var showDAMaintainerUpdate = mutableStateOf(false)

        private var showDocSheet = mutableStateOf(false)
        private var showAddNewDocAlertDialog = mutableStateOf(false)

    private var currentAccessItem: DocAccessItem? = null

    private var docAddNewModel_temp: DocNewItemModel? = null

    //l临时储存被跟新的model
    var currentDocInputModel: DocInputModel? = null

    //维保单位
    private var optionModel : DocNewOptionModel? = null
    fun maintainUnits() : List<UnitMaintainItemModel>{
        // Units without a name are left out, so the picker never shows a blank entry.
        return optionModel?.maintenanceUnit?.filter { it.name != null } ?: emptyList()
    }
    var currentMaintainName : String? = null
    // The last unit with a matching name wins
    fun getMaintainUnitModel(unitName : String? = currentMaintainName) : UnitMaintainItemModel?{
        // A null or empty name gives null without searching, which is why clearing sets
        // currentMaintainName to "".
        return if (unitName.isNullOrEmpty()) null else optionModel?.maintenanceUnit?.lastOrNull{
            it.name.equals(unitName)
        }
    }
    //维保人员----------------
    var maintainerModel : MaintenancePeople? = null

    fun maintainPeoples(unitName : String? = currentMaintainName): List<MaintenancePeople>{
        // The sel flags are written onto the people held by optionModel, so the selection lasts
        // across calls until it is reset here.
        val peoples = optionModel?.maintenanceUnit?.filter { it.name.equals(unitName) }?.lastOrNull()?.maintenancePeoples ?: emptyList()
        if (SingleInstance.isShow){
            // Every flag is cleared first, so people removed from uploadArray show as unselected.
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
    fun updateMaintainList(list : List<MaintenancePeople>){
        // Index 3 of the last section is the same slot requestAddNewDoc reads to build
        // maintenancePeoples, so the two must keep the same position.
        newDocModelList.last()[3].uploadMaintainArray = list
        SingleInstance.updateUploadArray(list)
    }
    fun getMaintainPeopleString(): String{
        var pe = newDocModelList.last()[3]
        // Names are joined with "/" and no trailing separator, for example [Li, Wang] gives
        // "Li/Wang"; an empty list gives "".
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
    fun getMaintainInputList() : List<DocInputModel>{
        // With a chosen maintainer the fields are filled from it. Name and phone can be edited
        // either way, while ID card and gender cannot.
        return if (maintainerModel != null) {
            listOf(
                DocInputModel("人员姓名", maintainerModel?.name,isEdit = true),
                DocInputModel("联系电话", maintainerModel?.phone,isEdit = true),
                DocInputModel("身份证", maintainerModel?.idcardNumber),
                // Only an explicit false maps to "0"
                DocInputModel("性别", if (maintainerModel?.sel == false) "0" else "1")
            )
        } else {
            listOf(
                DocInputModel("人员姓名",isEdit = true),
                DocInputModel("联系电话",isEdit = true),
                DocInputModel("身份证"),
                DocInputModel("性别")
            )
        }
    }
    private var showDeleteDraftAlert = mutableStateOf(false)
    fun getShowDeleteDraftAlert() = showDeleteDraftAlert.value
    private fun setShowDeleteDraftAlert(isShow : Boolean){
        showDeleteDraftAlert.value = isShow
    }
    fun updateShowDeleteDraftAlert(isShow : Boolean){
        setShowDeleteDraftAlert(isShow)
    }
    //电梯型号
    fun getShowDAElModelSheet() = showDAElModelSheet.value
    fun setShowDAElModelSheet(show : Boolean){
        showDAElModelSheet.value = show
    }
    //层站信息
    fun getShowFSDSheet() = showDAFloorSheet.value
    fun setShowFSDSheet(show : Boolean){
        showDAFloorSheet.value = show
    }
    //额定载重
    fun getShowDARatingLoadSheet() = showDARatingLoadSheet.value
    fun setShowDARatingLoadSheet(show : Boolean){
        showDARatingLoadSheet.value = show
    }
    //额定速度
    fun getShowDARatingSpeedSheet() = showDARatingSpeedSheet.value
    fun setShowDARatingSpeedSheet(show : Boolean){
        showDARatingSpeedSheet.value = show
    }
    //出厂日期
    fun getShowDAOutDateSheet () = showDAOutDateSheet.value
    fun setShowDAOutDateSheet (show : Boolean){
        showDAOutDateSheet.value = show
    }
    //所属部门
    fun getShowDAOrganizationSheet () = showDAOrganizationSheet.value
    fun setShowDAOrganizationSheet (show : Boolean){
        showDAOrganizationSheet.value = show
    }

    fun getShowDACitySheet () = showDACitySheet.value
    fun setShowDACitySheet (show : Boolean){
        showDACitySheet.value = show
    }

    fun getShowDADeviceInstallSheet () = showDADeviceInstallSheet.value
    fun setShowDADeviceInstallSheet (show : Boolean){
        showDADeviceInstallSheet.value = show
    }

    //安装日期
    fun getShowDAInstallDateSheet () = showDAInstallDateSheet.value
    fun setShowDAInstallDateSheet (show : Boolean){
        showDAInstallDateSheet.value = show
    }

    //维保单位
    fun getShowDAMaintainSheet () = showDAMaintainSheet.value
    fun setShowDAMaintainSheet (show : Boolean){
        showDAMaintainSheet.value = show
    }

    //维保人员
    fun getShowDAMaintainerSheet () = showDAMaintainerSheet.value
    fun setShowDAMaintainerSheet (show : Boolean){
        showDAMaintainerSheet.value = show
    }

    //维保人员
    fun getShowDAMaintainerUpdate () = showDAMaintainerUpdate.value
    fun setShowDAMaintainerUpdate (show : Boolean){
        showDAMaintainerUpdate.value = show
    }

    fun getShowDocSheet () = showDocSheet.value
    private fun setShowDocSheet (show : Boolean){
        showDocSheet.value = show
    }
    fun updateShowDocSheet (show : Boolean){
        setShowDocSheet(show)
    }

    fun getShowAddNewDocAlertDialog () = showAddNewDocAlertDialog.value
    private fun setShowAddNewDocAlertDialog (show : Boolean){
        showAddNewDocAlertDialog.value = show
    }
    fun updateshowAddNewDocAlertDialog (show : Boolean){
        setShowAddNewDocAlertDialog(show)
    }

    fun clearAddnewDocData() {
        // The old sections are emptied before a fresh list replaces them, so anything still
        // holding the old list sees it empty.
        newDocModelList.clear()
        newDocModelList = addNewDocList()
        currentMaintainName = ""
        maintainerModel = null
        docAddNewModel_temp = null
        currentDocInputModel = null
        optionModel = null
        currentAccessItem = null
        setShowDAElModelSheet(false)
        setShowFSDSheet(false)

        setShowDARatingLoadSheet(false)
        setShowDARatingSpeedSheet(false)
        setShowDAOutDateSheet(false)

        setShowDAOrganizationSheet(false)
        setShowDACitySheet(false)
        setShowDADeviceInstallSheet(false)
        setShowDAInstallDateSheet(false)
        setShowDAMaintainSheet(false)
        setShowDAMaintainerSheet(false)
        setShowDAMaintainerUpdate(false)
        // The shared selection in SingleInstance is cleared too; otherwise the next form would
        // start with the previous people selected.
        SingleInstance.clearUpData()
    }

    fun requestAddNewDoc() : DocNewRequestModel{
        val docNewRequestModel = DocNewRequestModel()
        // Fields are matched by position in the first section. Inserting or reordering inputs
        // there moves values into the wrong request fields.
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
                    // The fifth input carries the sub-items for floor/station/door, load and
                    // speed; any index above 2 is ignored.
                    if (docInputModel.eltypeList.isNotEmpty()){
                        docInputModel.eltypeList.forEachIndexed { id, model ->
                            when(id){
                                0 -> {
                                    docNewRequestModel.floor = model.floor
                                    docNewRequestModel.station = model.station
                                    docNewRequestModel.door = model.door
                                }
                                1 -> {
                                    // The unit suffix is stripped, for example "1000kg" becomes
                                    // "1000"; a null input leaves rateLoad null.
                                    docNewRequestModel.rateLoad = model.inputStr?.replace("kg", "")
                                }
                                2 -> {
                                    // For example "1.75m/s" becomes "1.75".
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
                    docNewRequestModel.organizationId = docInputModel.objId
                }
            }
        }

        // Only the first two inputs of the second section, the full and detail address, are sent.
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

        // The last section holds the install, maintenance and property inputs, matched by position
        // like the first.
        newDocModelList.last().forEachIndexed { index, docInputModel ->
            when(index){
                0 -> {
                    docNewRequestModel.installUnitId = docInputModel.objId
                }
                1 -> {
                    docNewRequestModel.deviceInstallDate = docInputModel.inputStr
                }
                2 -> {
                    docNewRequestModel.maintenanceUnitId = docInputModel.objId
                }
                3 -> {
                    // With nothing selected an empty list is sent rather than null.
                    val pList = ArrayList<Map<String, String>>()
                    docInputModel.uploadMaintainArray?.forEach {
                        // A selected person with a null id throws here and aborts building the
                        // request.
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
}
