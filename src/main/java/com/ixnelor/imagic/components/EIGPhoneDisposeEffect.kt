/*
 * Clears docVm's phone data when the Compose effect that returned this result is disposed.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.DisposableEffectResult
import com.ixnelor.imagic.viewModel.DocViewModel

class EIGPhoneDisposeEffect(val docVm: DocViewModel) : DisposableEffectResult {
    override fun dispose() {
        docVm.cleanEigData()

    }
}
