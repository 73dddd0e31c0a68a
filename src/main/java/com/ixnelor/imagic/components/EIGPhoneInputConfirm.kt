/*
 * Closes the phone input alert on any answer, and saves the entered text on the given scope only
 * when it was confirmed.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EIGPhoneInputConfirm(
    private val docVm: DocViewModel,
    private val scope: CoroutineScope,
    private val addIn: MutableState<Boolean>
) : (Boolean, String) -> Unit {
    override fun invoke(confirmed: Boolean, msg: String) {
        docVm.showEigInputAlert = false
        if (confirmed) {
            // eigPhoneSaveItem is a suspend function, so it runs in a coroutine launched on the
            // given scope.
            scope.launch {
                eigPhoneSaveItem(msg, docVm, addIn)
            }

        }
    }
}
