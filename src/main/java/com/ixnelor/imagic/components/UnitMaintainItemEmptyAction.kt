/*
 * A () -> Unit whose invoke does nothing at all.
 */
package com.ixnelor.imagic.components

class UnitMaintainItemEmptyAction: () -> Unit{
    override fun invoke() {
    }
}
