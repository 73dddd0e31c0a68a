package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState

/**
 * Shows the toast with text, or hides it; hiding also clears the message, because the screens'
 * toast conditions need a non-blank message.
 */
fun showToast(msg: MutableState<String>, toast: MutableState<Boolean>, text: String = "", show: Boolean = true) {
    msg.value = if (show) text else ""
    toast.value = show
}

/** The mine screen's toast: the same as showToast. */
fun showMineToast(msg: MutableState<String>, toast: MutableState<Boolean>, text: String = "", show: Boolean = true) =
    showToast(msg, toast, text, show)
