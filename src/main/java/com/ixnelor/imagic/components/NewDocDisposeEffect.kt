/*
 * Supplies a DisposableEffect body whose dispose callback does nothing, so leaving composition
 * runs no cleanup.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal val NewDocDisposeEffect: DisposableEffectScope.() -> DisposableEffectResult = {
    onDispose { }
}
