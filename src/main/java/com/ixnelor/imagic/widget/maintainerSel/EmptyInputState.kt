/*
 * Supplies a factory lambda that creates a new, unremembered mutable string state.
 */
package com.ixnelor.imagic.widget.maintainerSel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val emptyInputState : () -> MutableState<String> = {
    mutableStateOf("")
}
