/*
 * Renders one install-history row: a 15 dp spacer, then the item at index in the view model's
 * install list, wired to row and more-button handlers that store the tapped item in the view model
 * before calling the caller's callbacks.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocViewModel

// 安装历史
class DataUnitInstallItemContent(
    private val docVm: DocViewModel,
    private val index: Int,
    private val unitItemClick: (UnitInstallItem) -> Unit,
    private val moreItemClick: (UnitInstallItem) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(modifier = Modifier.height(15.dp))
        // index must lie within unitInstallList, since the lookup is by position.
        val docModel = docVm.unitInstallList[index]
        DataUnitInstallItem(
            docModel,
            DataUnitInstallSelect(docVm, unitItemClick),
            DataUnitInstallMoreSelect(docVm, moreItemClick)
        )
    }
}
