package com.ixnelor.imagic.viewModel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.service.DocNew.DocItemType
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.service.DocNew.DocNewOptionModel

/**
 * Builds and adjusts the sectioned document form. Sections are always ordered basic info, address,
 * then other info, and code elsewhere in this class indexes them by position.
 */
class DocViewModel : ViewModel(){

    private var currentDocType: DocType? = null
    private var optionModel : DocNewOptionModel? = null
    private var docAddNewModel_temp : DocNewItemModel? = null
    private var currentMaintainName: String? = null

    fun newDocListData(){
        newDocModelList = addNewDocList(docAddNewModel_temp)
        // Rebuilds the form from docAddNewModel_temp. Positions 0, 1 and 2 are the three sections
        // built by addNewDocList.
        if (currentDocType == DocType.DocCheck){
            // In check mode only the filled-in items are shown
            val list1 = newDocModelList.first().filter { !it.inputStr.isNullOrBlank() }
            val list2 = newDocModelList[1].filter { !it.inputStr.isNullOrBlank() }
            val list3 = newDocModelList[2].filter { !it.inputStr.isNullOrBlank() }
            val list = mutableStateListOf<MutableList<DocInputModel>>()
            list.add(list1.toMutableList())
            list.add(list2.toMutableList())
            list.add(list3.toMutableList())
            newDocModelList = list
        }
    }

    fun addNewDocList(innerDocNewModel : DocNewItemModel? = null): List<MutableList<DocInputModel>>{
        // Preview is decided only by whether an argument is passed. In preview every field starts
        // as an empty string.
        val isPreview = innerDocNewModel == null
        val list = mutableListOf<MutableList<DocInputModel>>()
        // 基本信息
        val list1 = mutableListOf<DocInputModel>()
        list1.add(DocInputModel("项目合同号", if (isPreview) "" else docAddNewModel_temp?.contract , "contract", false, showMoreDetailBtn = true))
        list1.add(DocInputModel("项目名称(使用单位)", if (isPreview) "" else docAddNewModel_temp?.name , "name", true, showMoreDetailBtn = true))
        list1.add(DocInputModel("电梯型号", if (isPreview) "" else docAddNewModel_temp?.model , "model", true ,itemType = DocItemType.ELModel, showMoreDetailBtn = true))
        list1.add(DocInputModel("出厂编号", if (isPreview) "" else docAddNewModel_temp?.factoryNumber , "factoryNumber", true, showMoreDetailBtn = true))
        list1.add(DocInputModel("电梯类型", if (isPreview) "" else docAddNewModel_temp?.type , "type", false))
        list1.add(DocInputModel("出厂日期", if (isPreview) "" else docAddNewModel_temp?.leaveFactoryDate , "leaveFactoryDate", false, itemType = DocItemType.OutDate, placeHolder = "选择", showMoreDetailBtn = false))
        list1.add(DocInputModel("物联网设备编号", if (isPreview) "" else docAddNewModel_temp?.sn , "sn", true, itemType = DocItemType.DeviceNum, placeHolder = "选择", showMoreDetailBtn = false))
        list1.add(DocInputModel("组织架构(销售单位)", if (isPreview) "" else docAddNewModel_temp?.organizationName , "organizationId", true, organizationId = if (isPreview) "" else docAddNewModel_temp?.organizationId, itemType = DocItemType.Organize, placeHolder = "选择", showMoreDetailBtn = false))
        list.add(list1.toMutableList())

        // 地址
        val list2 = mutableListOf<DocInputModel>()
        list2.add(DocInputModel("省/市/区", if (isPreview) "" else docAddNewModel_temp?.fullAddress , "fullAddress", true, itemType = DocItemType.City, placeHolder = "选择", showMoreDetailBtn = false))
        list2.add(DocInputModel("详细地址", if (isPreview) "" else docAddNewModel_temp?.detailAddress , "detailAddress", true, showMoreDetailBtn = true))
        list.add(list2.toMutableList())

        // 其他信息
        val list3 = mutableListOf<DocInputModel>()
        list3.add(DocInputModel("设备安装单位", if (isPreview) "" else docAddNewModel_temp?.installUnitName , "installUnitId", false, organizationId = if (isPreview) "" else docAddNewModel_temp?.installUnitId, itemType = DocItemType.InstallUnit, placeHolder = "选择", showMoreDetailBtn = false))
        list3.add(DocInputModel("设备安装日期", if (isPreview) "" else docAddNewModel_temp?.deviceInstallDate , "deviceInstallDate", false, itemType = DocItemType.InstallDate, placeHolder = "选择", showMoreDetailBtn = false))
        // The also block records the maintenance unit name in currentMaintainName as a side
        // effect, and only outside preview.
        list3.add(DocInputModel("维保单位", if (isPreview) "" else docAddNewModel_temp?.maintenanceUnitName.also { currentMaintainName = it } , "maintenanceUnitId", false, organizationId = if (isPreview) "" else docAddNewModel_temp?.maintenanceUnitId, itemType = DocItemType.MaintainUnit, placeHolder = "选择", showMoreDetailBtn = false))
        val maintainName = if (isPreview) ""
        else {
            // The names are joined with "/" and no trailing separator, so A, B and C give "A/B/C".
            // An empty list gives "".
            if (SingleInstance.isShow){
                var showStr = ""
                SingleInstance.uploadArray.forEachIndexed { index, maintenancePeople ->
                    showStr += maintenancePeople.name + if (index == SingleInstance.uploadArray.size - 1) "" else "/"
                }
                showStr
            }else{
                var showStr = ""
                // Each listed person is marked selected while the display text is built.
                docAddNewModel_temp?.maintenancePeoples?.forEachIndexed { index, maintenancePeople ->
                    maintenancePeople.sel = true
                    showStr += maintenancePeople.name + if (index == docAddNewModel_temp?.maintenancePeoples?.count()?.minus(1)) "" else "/"
                }
                showStr
            }
        }
        val maintainList =
            if (isPreview) emptyList() else {
                // Marks every person selected before handing the list to the form item. A null
                // list passes through as null.
                docAddNewModel_temp?.maintenancePeoples?.forEach {it.sel = true}
                docAddNewModel_temp?.maintenancePeoples
            }

        list3.add(DocInputModel("维保人员", maintainName , "maintenancePeoples", false, maintenancePeoples = maintainList, itemType = DocItemType.Maintainer, placeHolder = "选择", showMoreDetailBtn = false))
        list3.add(DocInputModel("电梯管理单位(物业)", if (isPreview) "" else docAddNewModel_temp?.propertyName , "propertyName", false, showMoreDetailBtn = true))
        list3.add(DocInputModel("电梯管理单位电话", if (isPreview) "" else docAddNewModel_temp?.propertyContact , "propertyContact", false, showMoreDetailBtn = true))
        list.add(list3.toMutableList())
        // Wrapped as snapshot state so Compose recomposes when sections change.
        return mutableStateListOf(*list.toTypedArray())
    }

    fun updateDocDateWithElType(elType: Int){
        var docInputModel: DocInputModel? = null
        // Only the first section is searched. If several items match, the last one wins, and
        // nothing happens when none match.
        newDocModelList.first().forEach {
            if (it.inputKey == "电梯类型") docInputModel = it }

        if (docInputModel != null){

            // The sub-list is filled only while it is null or empty, so repeat calls with type 1
            // keep what the user has entered. Index 0 holds floor/station/door, 1 the load and 2
            // the speed.
            if (elType == 1 && docInputModel!!.eltypeList.isNullOrEmpty()){

                docInputModel!!.eltypeList = elTypeList()
                val  list = docInputModel!!.eltypeList?.first()
                val  list1 = docInputModel!!.eltypeList!![1]
                val  list2 = docInputModel!!.eltypeList!!.last()
                list!!.floor = docAddNewModel_temp?.floor ?: ""
                list.station = docAddNewModel_temp?.station ?: ""
                list.door = docAddNewModel_temp?.door ?: ""
                // A rateLoad of "1000" shows as "1000kg". A null or empty value shows blank.
                list1.inputStr = if (docAddNewModel_temp?.rateLoad.isNullOrEmpty()) "" else docAddNewModel_temp?.rateLoad + "kg"
                list2.inputStr = if (docAddNewModel_temp?.rateSpeed.isNullOrEmpty()) "" else docAddNewModel_temp?.rateSpeed + "m/s"
            }
            // Type 2 clears the sub-list. Any other type leaves it unchanged.
            if (elType == 2){
                docInputModel!!.eltypeList = emptyList()
            }

        }

    }

    fun elTypeList(): List<DocInputModel>{
        val list = listOf(
            DocInputModel("层/站/门", inputKey = "floorstationdoor", sectionFinish = false, showMoreDetailBtn = true),
            DocInputModel("额定载重", inputKey = "rateLoad", sectionFinish = false, showMoreDetailBtn = false),
            DocInputModel("额定速度", inputKey = "rateSpeed", sectionFinish = false, showMoreDetailBtn = false)
        )
        return list
    }

    /**
     * Each load gets a "kg" suffix, so 630 becomes "630kg". The list is empty until optionModel is
     * set.
     */
    fun ratingLoadList(): MutableList<String> {
        val list = mutableListOf<String>()
        optionModel?.eleLoad?.forEach {
            list.add("$it" + "kg")
        }
        return list
    }
    fun ratingSpeedList(): List<String> {
        val list = mutableListOf<String>()
        optionModel?.eleSpeed?.forEach {
            list.add("$it" + "m/s")
        }
        return list
    }
    fun installUnitList(): MutableList<String> {
        val list = mutableListOf<String>()
        optionModel?.installUnit?.forEach {
            // Units with a null name are skipped, so positions here may not match positions in
            // installUnit.
            it.name?.let { it1 -> list.add(it1) }
        }
        return list
    }

    /**
     * Returns "" when no unit has this name. With duplicate names the last match is returned.
     */
    fun getInstallId(installName: String) : String {
        var id = ""
         optionModel?.installUnit?.forEach {
            if (installName == it.name) id = it.id ?: ""
        }
        return  id
    }


}
