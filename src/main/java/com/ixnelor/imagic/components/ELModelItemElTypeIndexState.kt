/*
 * Supplies a new Compose integer state starting at 1 rather than 0; each call returns a separate
 * holder.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ELModelItemElTypeIndexState : Function0<MutableState<Int>> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(1)
    }
}
