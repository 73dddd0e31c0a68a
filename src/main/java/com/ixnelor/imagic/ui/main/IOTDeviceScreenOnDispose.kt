/*
 * Runs when the device screen's effect leaves composition: it hides the keyboard if one was given
 * and calls SingleInstance.resetSnNumber().
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.Util.SingleInstance

class IOTDeviceScreenOnDispose(private val keyboard: SoftwareKeyboardController?): DisposableEffectResult {
    override fun dispose() {
        keyboard?.hide()
        SingleInstance.resetSnNumber()
    }
}
