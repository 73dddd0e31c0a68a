package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

/**
 * Shows the toast with msg, or hides it; hiding also clears the message, because the screens'
 * toast conditions need a non-blank message.
 */
fun showToast(toastMsg: MutableState<String>, toast: MutableState<Boolean>, msg: String = "", show: Boolean = true) {
    toastMsg.value = if (show) msg else ""
    toast.value = show
}

/** The maintenance-unit form's toast: the same as showToast. */
fun showUnitMaintainToast(msgState: MutableState<String>, boolState: MutableState<Boolean>, msg: String) =
    showToast(msgState, boolState, msg)
