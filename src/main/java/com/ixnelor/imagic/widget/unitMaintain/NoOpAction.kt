/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package com.ixnelor.imagic.widget.unitMaintain

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
