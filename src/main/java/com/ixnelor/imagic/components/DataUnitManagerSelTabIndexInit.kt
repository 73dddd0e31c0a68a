/*
 * Supplies the starting tab selection as new Compose state set to 0, which selects the install
 * list.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DataUnitManagerSelTabIndexInit: ()-> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}
