/*
 * Supplies a new MutableState for the search text, starting empty; each call returns a separate
 * holder.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

fun interface SearchTxtState {
    operator fun invoke(): MutableState<String>
}

internal class DefaultSearchTxtState : SearchTxtState {
    override fun invoke(): MutableState<String> = mutableStateOf(value = "")
}
