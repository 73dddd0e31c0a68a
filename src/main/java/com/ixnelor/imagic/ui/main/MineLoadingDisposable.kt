/*
 * Returned from a DisposableEffect so that leaving the composition turns the loading state off.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class MineLoadingDisposable(
    private val loadingState: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        loadingState.value = false
    }
}
