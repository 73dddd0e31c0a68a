/*
 * Handles a status code from the access sheet's requests: 401 stops loading, raises needJumping
 * and shows the TOKENEXPEIR toast, while any other code does nothing, as the when has no else
 * branch.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR

internal class AccessActionSheetExpiryHandler(
    private val loading: MutableState<Boolean>,
    private val needJumping: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
) : suspend (Int) -> Unit {
    override suspend fun invoke(code: Int) {
        when (code) {
            // Token expired: stop loading and request a jump back to login
            401 -> {
                loading.value = false
                needJumping.value = true
                showToast(toastMsg, toast, TOKENEXPEIR)
            }
        }
    }
}
