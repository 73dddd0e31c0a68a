/*
 * Supplies a new Compose string state starting as empty text; each call returns a separate holder.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ELModelItemRateLoadState : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
