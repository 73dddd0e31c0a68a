/*
 * Returns a callback that pops one back stack entry, ignoring popBackStack's Boolean result.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController

internal fun PopBackAction(
    navController : NavController,

) : () -> Unit = {
    navController.popBackStack()
}
