/*
 * Click handler for the out add button: outside edit mode it only shows the add tip toast;
 * otherwise it sets addIn to false and opens the input alert with false.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.Util.eig_add_tips
import com.ixnelor.imagic.viewModel.DocViewModel

internal class AddInResetClick(
    private val docVm: DocViewModel,
    private val addIn: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!docVm.isEditModel()) {
            showToast(docVm, eig_add_tips)
            return
        }
        addIn.value = false
        showInputAlert(docVm, addIn, false)
    }
}
