/*
 * Supplies a new MutableState for the stop flag, starting at true; each call returns a separate
 * holder.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

fun interface IsStopState {
    operator fun invoke(): MutableState<Boolean>
}

internal class DefaultIsStopState : IsStopState {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = true)
}
