/*
 * A callback that does nothing, for handlers that must be given one.
 */
package com.ixnelor.imagic.widget

internal object AccessActionSheetNoOp : () -> Unit {
    override fun invoke() {
    }
}
