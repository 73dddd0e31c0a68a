/*
 * Returns to the previous screen by popping the navigation back stack.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController

fun popBack(navController: NavController) {
    navController.popBackStack()
}
