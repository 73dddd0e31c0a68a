/*
 * Result handler that LoadMoreDocNew passes to loadMoreDocNewInfo; on success it appends any
 * returned items to docAddNewList_temp, and on failure it shows msg as a toast.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataDocManagerLoadNewCallback(
    private val docVm: DocViewModel,
    private val isEmpty: MutableState<Boolean>
) : (Boolean, String?, List<DocNewItemModel>?) -> Unit {
    override fun invoke(isSuccess: Boolean, msg: String?, newList: List<DocNewItemModel>?) {
        if (isSuccess) {
            if (!newList.isNullOrEmpty()) {
                docVm.docAddNewList_temp.addAll(newList)
            }
            // Reflects only this batch: a null or empty newList sets true even when earlier
            // batches filled the list.
            isEmpty.value = newList.isNullOrEmpty()
        } else {
            // A failure with a null msg shows nothing and leaves isEmpty unchanged.
            msg?.let {
                docVm.updateNewToastMsg(it)
                docVm.updateNewToast(true)
            }
        }
    }
}
