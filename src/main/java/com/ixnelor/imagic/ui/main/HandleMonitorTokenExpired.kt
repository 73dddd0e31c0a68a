/*
 * On a 401 code, stops loading, sets the jump flag and shows the token-expired toast; any other
 * code changes none of these states.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR

fun handleMonitorTokenExpired(
    code: Int,
    loading: MutableState<Boolean>,
    needJumping: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
){
    // 401: the login token has expired
    if (code == 401) {
        loading.value = false
        needJumping.value = true
        showToast(toastMsg, toast, TOKENEXPEIR)
    }
}
