/*
 * Title back handler that pops the navigation back stack once, like the back arrow.
 */
package com.ixnelor.imagic.components

import androidx.navigation.NavController

class UnitMaintainBackTitleAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
