/*
 * Marks the given item as current in the view model and raises the delete-alert flag.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.viewModel.ItemData

internal class ItemDeleteAction(private val docVm: DocViewModel, private val item: ItemData) :
    () -> Unit {
    override fun invoke() {
        docVm.currentItemModel = item
        docVm.showDeleteEigPhoneAlert = true
    }
}
