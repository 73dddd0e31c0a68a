/*
 * Each call builds a new Compose boolean state starting at false, never a shared one.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public object JumpNewScreenState: () -> MutableState<Boolean>{
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
