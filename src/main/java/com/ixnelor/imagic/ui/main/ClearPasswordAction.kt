/*
 * Callable that sets the shared password state to an empty string when invoked.
 */
package com.ixnelor.imagic.ui.main

class ClearPasswordAction(
    private val passwordDelegate: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        passwordDelegate.value = ""
    }
}
