/*
 * Builds a suspend handler for response codes. On 401 it clears the loading flag, sets needJumping
 * to request navigation, and shows the TOKENEXPEIR toast. Every other code is ignored.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR

internal fun TokenExpiredAction(
    loading : MutableState<Boolean>,
    needJumping : MutableState<Boolean>,
    toastMsg : MutableState<String>,
    toast : MutableState<Boolean>
) : suspend (Int) -> Unit = { code ->
    // 401: the session token has expired
    if (code == 401) {
        loading.value = false
        needJumping.value = true
        showToast(toastMsg,toast,TOKENEXPEIR)
    }
}
