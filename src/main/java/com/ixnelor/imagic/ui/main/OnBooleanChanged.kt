/*
 * Boolean callback that ignores its argument and does nothing when invoked.
 */
package com.ixnelor.imagic.ui.main

object OnBooleanChanged : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
