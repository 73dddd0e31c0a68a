/*
 * Click handler for the in add button: outside edit mode it shows the add tip toast and stops;
 * otherwise it opens the input alert with true and leaves addIn's value as it is.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.Util.eig_add_tips
import com.ixnelor.imagic.viewModel.DocViewModel

internal class AddItemClick(
    private val docVm: DocViewModel,
    private val addIn: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!docVm.isEditModel()) {
            showToast(docVm, eig_add_tips)
            return
        }
        showInputAlert(docVm, addIn, true)
    }
}
