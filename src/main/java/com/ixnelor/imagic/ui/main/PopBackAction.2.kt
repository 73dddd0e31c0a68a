package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController

/**
 * Click handler that pops one destination off the back stack.
 */
internal class PopBackAction(private val navController : NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
