package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

/**
 * Sets the shared showInputAlert state to true and never sets it back.
 */
internal class NewDocShowInputAlertAction(
    private val showInputAlert: MutableState<Boolean>
) : Function0<Unit>{
    override fun invoke() {
        showInputAlert.value = true
    }
}
