/*
 * Builds the rows of a lazy list for the document editing page and is applied to a LazyListScope.
 * The selected tab picks the source: tab 0 adds one row per docAddNewList_temp entry, and any
 * other value adds one row per docDraftList entry.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ListEmptyCell

/**
 *  @Description 文档编辑页面,内容行(Scope的逻辑)
 */
class DocListContent (
    private val docVm : DocViewModel,
    private val selTabIndex  : MutableState<Int>,
    private val addNewCallback : (AddNewType) -> Unit,
    private val docDraftCallback : (AddNewType) -> Unit,
    private val isEmpty  : MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Each row gets docVm and its index, not the entry itself.
        if (selTabIndex.value == 0) {
            val listCount = docVm.docAddNewList_temp.count()
            repeat(listCount) { index ->
                listScope.item {
                    DataDocManagerNewItem(docVm, index, addNewCallback)
                }
            }

        } else {
            val listCount = docVm.docDraftList.count()
            repeat(listCount) { index ->
                listScope.item {
                    DataDocManagerDraftItem(docVm, index, docDraftCallback)
                }
            }
        }
        // This cell is added after either branch, so the list always holds at least one item.
        listScope.item {
            ListEmptyCell(isEmpty.value)
        }
    }
}
