/*
 * Handles a tap on an install row: stores the item as the view model's current install model, then
 * forwards it to the callback.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocViewModel

// 安装 item 点击事件
class DataUnitInstallSelect(
    private val docVm: DocViewModel,
    private val unitItemClick: (UnitInstallItem) -> Unit
): (UnitInstallItem) -> Unit {
    override fun invoke(selModel: UnitInstallItem) {
        docVm.unitInstallModel = selModel
        unitItemClick(selModel)
    }
}
