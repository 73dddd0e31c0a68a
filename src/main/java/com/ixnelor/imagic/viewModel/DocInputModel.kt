/*
 * Holds the state of one document form entry: its key, the entered text, the key used on submit,
 * whether it is required, and how it is shown and edited. Defaults give empty strings, a NULL item
 * type and the Input action, so callers set only what differs.
 */
package com.ixnelor.imagic.viewModel

import com.ixnelor.imagic.service.DocNew.DocItemAction
import com.ixnelor.imagic.service.DocNew.DocItemType
import com.ixnelor.imagic.service.DocNew.MaintenancePeople

/**
 * eltypeList nests models of this same type, so one entry can carry a list of sub-entries.
 */
data class DocInputModel (
    var inputKey: String? = "",  //键
    var inputStr: String? = "",   //内容
    var uploadKey: String? = "",  //上传提交时的键  objId信息
    var isNecessary: Boolean = false,  //是否必填项
    var objId: String? = "",  //卡片信息
    var uploadMaintainArray:List<MaintenancePeople>? = listOf(),  //upload维护信息
    var floor: String? = "", //楼信息
    var station: String? = "", //户信息
    var door: String? = "", //门信息
    var docItemType: DocItemType = DocItemType.NULL,
    var docItemAction: DocItemAction = DocItemAction.Input,
    var inputPlaceholder: String = "请输入",
    var eltypeList: List<DocInputModel> = listOf(), //电梯类型的上传汇总
    var inputEnable: Boolean = true,
    var sex: Boolean = true  //false woman,true man
)
