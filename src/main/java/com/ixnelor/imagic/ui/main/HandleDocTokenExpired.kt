package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR

/**
 * This has the same body as handleMonitorTokenExpired. Any code other than 401 changes nothing.
 */
fun handleDocTokenExpired(
    code: Int,
    loading: MutableState<Boolean>,
    needJumping: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
) {
    // 401: the login token has expired
    if (code == 401) {
        loading.value = false
        needJumping.value = true
        showToast(toastMsg, toast, TOKENEXPEIR)
    }
}
