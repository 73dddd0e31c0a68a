/*
 * Starts a password change: it shows loading, then asks the view model to change the password, and
 * passes its result to onChangePwdResult, which clears loading.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.changepwd.ChangePwdViewModel

suspend fun submitChangePwd(
    changeVm: ChangePwdViewModel,
    loading: MutableState<Boolean>,
    isSuccess: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    toast: MutableState<Boolean>
) {
    loading.value = true
    changeVm.changePwd { success, msg ->
        onChangePwdResult(isSuccess, loading, toastMsg, toast, success, msg)
    }
}
