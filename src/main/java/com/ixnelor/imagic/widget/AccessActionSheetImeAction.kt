/*
 * Handles the keyboard's IME action by hiding the software keyboard when a controller is
 * available, then clearing focus so the text field no longer holds it.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class AccessActionSheetImeAction(
    private val keyboard: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboard?.hide()
        focusManager.clearFocus()
    }
}
