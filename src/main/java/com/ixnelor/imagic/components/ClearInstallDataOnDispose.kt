/*
 * Compose disposable-effect result that clears the view model's install data when disposed.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.DisposableEffectResult
import com.ixnelor.imagic.viewModel.DocViewModel

class ClearInstallDataOnDispose(
    private val docVM: DocViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        docVM.clearInstallData()
    }
}
