/*
 * Reacts to an HTTP 401 code by stopping the view model's loading, flagging that the finish action
 * must go to login, and showing the token-expiry toast. Other codes are ignored.
 */
package com.ixnelor.imagic.widget.maintainerSel

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.viewModel.DocViewModel

internal class MaintainerUpdateTokenExpiry(
    private val docVm: DocViewModel,
    private val needJumping: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
) {
    suspend operator fun invoke(code: Int) {
        if (code == 401) {
            docVm.updateLoading(false)
            needJumping.value = true
            toastMsg.maintainerUpdateShowToast(toast, TOKENEXPEIR)
        }
    }
}
