/*
 * A shared callback that does nothing, for places that need a no-argument action.
 */
package com.ixnelor.imagic.ui.main

object LoginScreenNoOpAction : Function0<Unit> {
    override fun invoke() {}
}
