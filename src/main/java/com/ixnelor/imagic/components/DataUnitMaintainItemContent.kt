/*
 * Renders one maintenance-history row: looks up the item at index in the view model's maintenance
 * list, adds a 15 dp spacer, then shows the item with row and more-button handlers.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

// 维护历史
class DataUnitMaintainItemContent(
    private val docVm: DocViewModel,
    private val index: Int,
    private val maintainItemClick: (UnitMaintainItemModel) -> Unit,
    private val maintainMoreClick: (UnitMaintainItemModel) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        val docModel = docVm.unitMaintainList[index]
        Spacer(modifier = Modifier.height(15.dp))
        // Both handlers capture docModel, so the callbacks get this row's item whatever value the
        // item composable passes them.
        DataUnitMaintainItem(
            docModel,
            DataUnitMaintainClick(model = docModel, maintainItemClick),
            DataUnitMaintainMoreClick(model = docModel, maintainMoreClick)
        )
    }
}
