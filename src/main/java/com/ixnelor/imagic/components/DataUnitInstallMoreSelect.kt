/*
 * Handles the more-button tap on an install row: stores the item as the view model's current
 * install model, then forwards it to the callback.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocViewModel

// 安装 item More 点击事件
class DataUnitInstallMoreSelect(
    private val docVm: DocViewModel,
    private val moreItemClick: (UnitInstallItem) -> Unit
): (UnitInstallItem) -> Unit {
    override fun invoke(moreModel: UnitInstallItem) {
        docVm.unitInstallModel = moreModel
        moreItemClick(moreModel)
    }
}
