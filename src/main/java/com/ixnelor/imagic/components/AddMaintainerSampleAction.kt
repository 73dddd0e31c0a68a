package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * Click handler that appends one group of four inputs: name, phone, sex and ID card.
 */
class AddMaintainerSampleAction(
    val docVM: DocViewModel
):() -> Unit {
    override fun invoke() {
        // A new list is built on every call, so each group gets its own input models.
        val items = mutableListOf(
            DocInputModel(itemName = "人员姓名", type = "name"),
            DocInputModel(itemName = "联系电话", type = "phone"),
            DocInputModel(itemName = "性别", isLongTypeInput = false, type = "sex", placeholder = "请选择"),
            DocInputModel(itemName = "身份证", isLongTypeInput = false, type = "idcardNumber"),
        )

        // Appends a new empty maintainer group
        docVM.unitMaintainUserList.addAll(listOf(items))
    }
}
