/*
 * Wraps a single back navigation on the given controller as a handler.
 */
package com.ixnelor.imagic.components

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
