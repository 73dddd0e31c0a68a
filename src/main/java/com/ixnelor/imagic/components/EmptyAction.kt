/*
 * Provides one shared no-op handler for places that require an action.
 */
package com.ixnelor.imagic.components

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
