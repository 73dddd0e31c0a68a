/*
 * Does nothing when invoked, for places that need a () -> Unit callback.
 */
package com.ixnelor.imagic.widget

internal object FSDActionSheetNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
