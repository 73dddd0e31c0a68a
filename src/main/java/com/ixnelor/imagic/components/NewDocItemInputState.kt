/*
 * Each call builds a new Compose string state starting as an empty string, never shared.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public object NewDocItemInputState: () -> MutableState<String>{
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
