/*
 * Sets loading to false when the owning DisposableEffect is disposed, on leaving composition or
 * when its keys change.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class LoadingDisposableEffectResult(
    private val loading: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        loading.value = false
    }
}
