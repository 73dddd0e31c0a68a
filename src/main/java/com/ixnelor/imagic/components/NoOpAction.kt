/*
 * Shared zero-argument callback that does nothing, for handlers requiring one.
 */
package com.ixnelor.imagic.components

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
