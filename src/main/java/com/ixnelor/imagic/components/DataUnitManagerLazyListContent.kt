/*
 * Fills a lazy list with one row per entry of the view model's install list when the tab index is
 * 0, or of its maintain list otherwise, then appends one trailing empty-state cell. Each row is
 * built from its index by an item content class, which also receives the click callbacks passed in
 * here.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ListEmptyCell

class DataUnitManagerLazyListContent(
    private val docVm: DocViewModel,
    private val selTabIndex: MutableState<Int>,
    private val unitItemClick: (UnitInstallItem) -> Unit,
    private val moreItemClick: (UnitInstallItem) -> Unit,
    private val maintainItemClick: (UnitMaintainItemModel) -> Unit,
    private val maintainMoreClick: (UnitMaintainItemModel) -> Unit,
    private val isEmpty: MutableState<Boolean>
): (LazyListScope) -> Unit {
    override fun invoke(lz: LazyListScope) {
        // Any tab index other than 0, not just 1, selects the maintain list.
        if(selTabIndex.value == 0) {
            // The list size is read once per invocation and only the index goes to each row, so 3
            // install entries add items for indexes 0, 1 and 2.
            repeat(docVm.unitInstallList.size) {i ->
                lz.item {
                    with(DataUnitInstallItemContent(docVm, i, unitItemClick, moreItemClick)) { Content() }
                }
            }
        }else {
            repeat(docVm.unitMaintainList.size) {i ->
                lz.item {
                    with(DataUnitMaintainItemContent(docVm, i,
                        maintainItemClick,
                        maintainMoreClick)) { Content() }
                }
            }
        }

        // Added after the rows on both tabs, and it is given isEmpty's value rather than either
        // list's size.
        lz.item {
            ListEmptyCell(isEmpty.value)
        }
    }
}
