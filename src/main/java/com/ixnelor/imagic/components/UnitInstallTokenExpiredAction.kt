/*
 * Handles a response code. Only 401 turns off loading, sets needJumping so the caller can redirect
 * (for example to login), and shows the token-expired toast.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.viewModel.DocViewModel

class UnitInstallTokenExpiredAction(
    private val docVM: DocViewModel,
    private val needJumping: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>
) {
    suspend operator fun invoke(code: Int)  {
        // Any other code leaves every state unchanged.
        if (code == 401) {
            docVM.updateLoading(false)
            needJumping.value = true
            showToast(toastMsg, toast, TOKENEXPEIR)
        }
    }
}
