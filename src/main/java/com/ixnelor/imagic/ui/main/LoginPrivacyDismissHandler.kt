/*
 * Hides the privacy dialog by clearing its state, whatever agreed value is passed.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState

class LoginPrivacyDismissHandler(
    private val showPrivicy: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        showPrivicy.value = false
    }
}
