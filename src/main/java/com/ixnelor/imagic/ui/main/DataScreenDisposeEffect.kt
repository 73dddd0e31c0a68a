/*
 * Acts as the cleanup result of a Compose disposable effect: on dispose it sets six DocViewModel
 * sheet and dialog visibility flags to false, then hides the keyboard.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.ixnelor.imagic.viewModel.DocViewModel

class DataScreenDisposeEffect(private val docVM: DocViewModel, private val keyboard: SoftwareKeyboardController?) : DisposableEffectResult {
    override fun dispose() {
        docVM.updateShowUnitSheet(false)
        docVM.updateShowAccessSheet(false)
        docVM.updateshowAddNewDocAlertDialog(false)
        docVM.updateShowDocSheet(false)
        docVM.updateShowAccessAlertDialog(false)
        docVM.updateShowUnitAlertDialog(false)
        // Skipped when no keyboard controller was passed in.
        keyboard?.hide()
    }
}
