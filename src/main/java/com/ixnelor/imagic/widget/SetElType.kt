package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

// Writes the chosen elevator-type option (0 or 1) into the picker's caller-owned state.
internal fun setElType(elTypeIndex: MutableState<Int>, index: Int) {
    elTypeIndex.value = index
}
