/*
 * A no-argument callback that, when invoked, clears the given text input state to an empty string.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

private class ClearAlertInput(
    private val inputMsg: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        inputMsg.value = ""
    }
}
