package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

/**
 * Shows the toast with msg, or hides it; hiding also clears the message, because the toast
 * conditions need a non-empty message.
 */
fun showToast(toastMsg: MutableState<String>, toast: MutableState<Boolean>, msg: String = "", show: Boolean = true) {
    toastMsg.value = if (show) msg else ""
    toast.value = show
}

fun readNeedJumping(needJumping: MutableState<Boolean>): Boolean = needJumping.value

fun writeNeedJumping(needJumping: MutableState<Boolean>, value: Boolean) {
    needJumping.value = value
}
