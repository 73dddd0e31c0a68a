package com.ixnelor.imagic.widget.maintainerSel

import androidx.compose.runtime.MutableState

// Sets the toast text and whether the toast is shown
internal fun MutableState<String>.maintainerUpdateShowToast(
    toast: MutableState<Boolean>,
    msg: String = "",
    show: Boolean = true,
) {
    // Hiding with the default msg also resets the toast text.
    value = msg
    toast.value = show
}
