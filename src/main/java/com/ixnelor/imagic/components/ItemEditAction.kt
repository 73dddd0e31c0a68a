/*
 * Opens the input alert for an item only while edit mode is on; otherwise it shows the edit tip as
 * a toast.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.Util.eig_edit_tips
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.viewModel.ItemData
import com.ixnelor.imagic.viewModel.ItemType

internal class ItemEditAction(
    private val docVm: DocViewModel,
    private val item: ItemData,
    private val addIn: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val editModel = docVm.isEditModel()
        if (!editModel) {
            showToast(docVm, eig_edit_tips)
            return
        }
        // The third argument is true only for ItemIn items, and addIn is passed through unchanged.
        showInputAlert(
            docVm,
            addIn,
            item.itemType == ItemType.ItemIn,
            item
        )
    }
}
