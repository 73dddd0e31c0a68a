/*
 * Back-arrow handler that pops the navigation back stack once, leaving the current screen.
 */
package com.ixnelor.imagic.components

import androidx.navigation.NavController

class UnitMaintainBackArrowAction(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
