/*
 * Suspendable response-code handler that reacts only to 401: it hides the view model's loading
 * indicator, sets needJumping to true and shows the token-expiry toast.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.viewModel.DocViewModel

class UnitMaintainTokenExpiryHandler(private val docVM: DocViewModel,
                                     private val needJumping: MutableState<Boolean>,
                                     private val toastMsg: MutableState<String>,
                                     private val toast: MutableState<Boolean>): suspend (Int) -> Unit {
    /**
     * Codes other than 401 fall through with no effect.
     */
    override suspend fun invoke(code: Int) {
        // 401: the login token has expired
        if (code == 401) {
            docVM.updateLoading(show = false)
            needJumping.value = true
            showToast(toastMsg, toast, TOKENEXPEIR)
        }
    }
}
