/*
 * Click action that appends one maintainer group to the view model's unitMaintainUserList: a list
 * of four inputs whose upload keys are name, phone, sex and idcardNumber.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel

class AddMaintainerSampleAction(
    val docVM: DocViewModel
):() -> Unit {
    override fun invoke() {
        // Built anew on each call, so every appended group gets its own DocInputModel objects.
        val items = mutableListOf(
            DocInputModel(inputKey = "人员姓名", uploadKey = "name"),
            DocInputModel(inputKey = "联系电话", uploadKey = "phone"),
            DocInputModel(inputKey = "性别", uploadKey = "sex", inputPlaceholder = "请选择"),
            DocInputModel(inputKey = "身份证", uploadKey = "idcardNumber"),
        )

        // Appends a new empty maintainer group
        docVM.unitMaintainUserList.addAll(listOf(items))
    }
}
