/*
 * Supplies a new MutableState for the list count, starting at 0; each call returns a separate
 * holder.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

fun interface ListCountState {
    operator fun invoke(): MutableState<Int>
}

internal class DefaultListCountState : ListCountState {
    override fun invoke(): MutableState<Int> = mutableStateOf(value = 0)
}
