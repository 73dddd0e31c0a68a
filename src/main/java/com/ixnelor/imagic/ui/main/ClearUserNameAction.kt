/*
 * Callable that sets the shared user name state to an empty string when invoked.
 */
package com.ixnelor.imagic.ui.main

class ClearUserNameAction(
    private val userNameDelegate: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        userNameDelegate.value = ""
    }
}
