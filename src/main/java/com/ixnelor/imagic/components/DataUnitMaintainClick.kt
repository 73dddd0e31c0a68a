/*
 * Handles a tap on a maintenance row by passing the callback the model captured at construction.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel

// 维护 item 点击事件
class DataUnitMaintainClick(
    private val model: UnitMaintainItemModel,
    private val maintainItemClick: (UnitMaintainItemModel) -> Unit
): (UnitMaintainItemModel) -> Unit {
    override fun invoke(model: UnitMaintainItemModel) {
        // The argument is ignored; this.model is the one passed on.
        maintainItemClick(this.model)
    }
}
