/*
 * Cleanup returned from a disposable effect: when it leaves composition, dispose clears the view
 * model's unit-maintain data, hides the keyboard, sets the shared showBottom flag to true and
 * turns off the city and sex displays.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.viewModel.DocViewModel

public class UnitMaintainDisposable(
    private val docVM: DocViewModel,
    private val keyboard: SoftwareKeyboardController?,
) : DisposableEffectResult {
    override fun dispose() {
        docVM.clearUnitMaintain()
        // The controller is nullable; with no keyboard this step is skipped.
        keyboard?.hide()
        SingleInstance.showBottom = true
        docVM.updateShowUnitMaintainCityAction(false)
        docVM.updateShowUnitMaintainerSexAction(false)
    }
}
