package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR

// A 401 response code means the session token has expired; the user has to log in again.
fun handleTokenExpired(
    code: Int,
    loading: MutableState<Boolean>,
    needJumping: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    toast: MutableState<Boolean>
) {
    // Only 401 is acted on; any other code leaves all four states untouched.
    if (code == 401) {
        loading.value = false
        // finishChangePwd reads this flag to navigate to the login screen.
        needJumping.value = true
        showToast(toastMsg, toast, TOKENEXPEIR)
    }
}
