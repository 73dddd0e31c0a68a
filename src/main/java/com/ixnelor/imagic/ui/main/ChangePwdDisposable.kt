/*
 * Resets the change-password screen's shared loading and toast state and hides the software
 * keyboard when the Compose effect that returned this result leaves composition.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class ChangePwdDisposable(
    private val keyboard: SoftwareKeyboardController?,
    private val loading: MutableState<Boolean>,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>
) : DisposableEffectResult {
    override fun dispose() {
        loading.value = false
        toast.value = false
        toastMsg.value = ""
        keyboard?.hide()
    }
}
