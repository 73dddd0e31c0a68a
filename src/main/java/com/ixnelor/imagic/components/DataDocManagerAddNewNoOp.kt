/*
 * Callback for AddNewType events that ignores every value it receives.
 */
package com.ixnelor.imagic.components

internal object DataDocManagerAddNewNoOp : (AddNewType) -> Unit {
    override fun invoke(type: AddNewType) { /* no-op */ }
}
