/*
 * Calling TabTypeState() returns a new Compose mutable state starting at TabNewType; each call
 * makes a separate state.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ixnelor.imagic.widget.TabType

object TabTypeState {
    operator fun invoke(): MutableState<TabType> {
        return mutableStateOf(TabType.TabNewType)
    }
}
