/*
 * Callback that selects element type index 1 through setElType.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

internal class SelectSecondElType(private val elTypeIndex: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        setElType(elTypeIndex, 1)
    }
}
