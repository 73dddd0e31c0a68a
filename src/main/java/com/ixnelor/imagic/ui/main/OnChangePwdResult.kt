/*
 * Records a password-change result, stops loading and shows a fixed success text or, on failure,
 * the given message.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState

fun onChangePwdResult(
    isSuccess: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    toast: MutableState<Boolean>,
    success: Boolean,
    msg: String
) {
    isSuccess.value = success
    loading.value = false
    showToast(toastMsg, toast, if (success) "更新成功" else msg)
}
