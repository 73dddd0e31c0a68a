/*
 * Turns the document view model's unit-maintenance form into a UnitMaintainItemModel, checks it,
 * then starts an add or an update. The fixed inputs and each repeatable maintenance-staff group
 * are read by their position. The first failing check shows one toast through the shared toast
 * states and stops. Only a model that passes every check reaches UnitMaintainAddAction or
 * UnitMaintainUpdateAction, inside a coroutine launched on the given scope.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.ixnelor.imagic.Util.Utils
import com.ixnelor.imagic.Util.tips_cloudNumber
import com.ixnelor.imagic.Util.tips_maintainUnitName
import com.ixnelor.imagic.Util.tips_validatePhone
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveUnitMaintainAction(
    private val docVM: DocViewModel,
    private val scope: CoroutineScope,
    getToastMsgState: MutableState<String>,
    getToastState: MutableState<Boolean>,
    getLoadingState: MutableState<Boolean>,
    private val navController: NavController
)
    : () -> Unit
{
    private val toastMsgState = getToastMsgState
    private val toastState = getToastState
    private val loadingState = getLoadingState
    override fun invoke() {
        val unitModel = UnitMaintainItemModel()
        // 固定项目
        docVM.unitMaintainInputList.run {
            // Position in the input list decides the field: 0 name, 1 cloud phone, 2 contact name,
            // 3 contact phone, 4 full address, 5 detail address. Any later index is ignored, so
            // reordering the form's inputs changes what gets saved.
            forEachIndexed { index, formInputItem ->
                when (index){
                    0 ->{ unitModel.name = formInputItem.inputStr }
                    1 ->{ unitModel.cloudPhone = formInputItem.inputStr }
                    2 ->{ unitModel.contactName = formInputItem.inputStr }
                    3 ->{ unitModel.contactPhone = formInputItem.inputStr }
                    4 ->{ unitModel.fullAddress = formInputItem.inputStr }
                    5 ->{ unitModel.detailAddress = formInputItem.inputStr }
                }
            }
        }
        // 可增项目 (维保人员)
        val maintenancePeoples: MutableList<MaintenancePeople> = mutableListOf()
        val unitMaintainUserList = docVM.unitMaintainUserList
        // Each inner list is one staff group and yields one MaintenancePeople, even when all of
        // its inputs are blank.
        unitMaintainUserList.forEach { formInputList ->
            val mp = MaintenancePeople()
            // Within a group, an input keyed "sex" supplies mp.sex at any position. Other inputs
            // map by index: 0 name, 1 phone, 3 ID card number.
            formInputList.forEachIndexed { index, formInputItem ->
                if(formInputItem.uploadKey == "sex") {
                    mp.sex = formInputItem.sex
                }else {
                    when (index){
                        0 ->{
                            mp.name = formInputItem.inputStr
                            // Existing staff ids are carried over only outside DocAddNew, so a new
                            // document sends no person ids.
                            if (docVM.currentDocType != DocType.DocAddNew){
                                mp.id = formInputItem.objId
                            }
                        }
                        1 ->{ mp.phone = formInputItem.inputStr }
                        3 ->{ mp.idcardNumber = formInputItem.inputStr }
                    }
                }
            }
            maintenancePeoples.add(mp)
        }
        // With no staff groups, the model's maintenancePeoples is left unassigned here rather than
        // set to an empty list.
        if (maintenancePeoples.isNotEmpty()){
            unitModel.maintenancePeoples = maintenancePeoples
        }
        // ✅开始字段校验
        // * 单位名称
        if (unitModel.name?.isEmpty() == true){
            // Only an empty string triggers this check, not a null name. Each failed check returns
            // before any upload is launched.
            showUnitMaintainToast(msgState = toastMsgState, boolState = toastState, msg = tips_maintainUnitName)
            return
        }
        // * 云电话
        if (unitModel.cloudPhone?.isEmpty() == true) {
            showUnitMaintainToast(msgState = toastMsgState, boolState = toastState, msg = tips_cloudNumber)
            return
        }
        // * 联系人手机号 (对非空字段进行正则校验)
        if (unitModel.contactPhone?.isNotEmpty() == true) {
            // Contact phone is optional: Utils.isPhone runs only when it is non-empty.
            if (Utils.isPhone(unitModel.contactPhone!!).not()) {
                showUnitMaintainToast(msgState = toastMsgState, boolState = toastState, msg = tips_validatePhone)
                return
            }
        }
        // * 组维保人员姓名不能为空
        // * 组维保人员电话不能为空
        // * 组维保人员电话不合规
        unitModel.maintenancePeoples?.forEachIndexed { index, maintenancePeople ->
            if (maintenancePeople?.name?.isEmpty() == true) {
                // Groups are numbered from 1 in messages, so index 0 reports 组1.
                showUnitMaintainToast(msgState = toastMsgState, boolState = toastState, msg = "组${index + 1}维保人员姓名不能为空")
                return
            }
            if (maintenancePeople?.phone?.isEmpty() == true) {
                showUnitMaintainToast(msgState = toastMsgState, boolState = toastState, msg = "组${index + 1}维保人员电话不能为空")
                return
            }
            if (maintenancePeople?.phone?.isNotEmpty() == true) {
                // The format check runs only after the emptiness check above has passed.
                if (Utils.isPhone(maintenancePeople?.phone!!).not()) {
                    showUnitMaintainToast(msgState = toastMsgState, boolState = toastState, msg = "组${index + 1}维保人员手机号不合法")
                    return
                }
            }
        }
        // ✅界面校验通过
        if (docVM.currentDocType == DocType.DocAddNew){
            /** 新建动作 */
            scope.launch {
                // The action is invoked with the launched coroutine's own scope.
                UnitMaintainAddAction(
                    docVM = docVM,
                    uploadModel = unitModel,
                    loading = loadingState,
                    navController = navController,
                    toastMsg = toastMsgState,
                    toast = toastState
                )(this)
            }
        }else if (docVM.currentDocType == DocType.DocEdit){
            /** 编辑动作 */
            unitModel.id = docVM.unitMaintainModel?.id
            // The update keeps the record id of the model already loaded into the view model. Any
            // doc type other than DocAddNew or DocEdit launches nothing.
            scope.launch {
                UnitMaintainUpdateAction(
                    docVM = docVM,
                    uploadModel = unitModel,
                    loading = loadingState,
                    navController = navController,
                    toastMsg = toastMsgState,
                    toast = toastState
                )(this)
            }
        }
    }
}
