/*
 * Click callback that opens the warning list route; HomeLazyColumnContent hands it to
 * HomeWarningList.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations

class NavigateToWarningList(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Destinations.WarningList.route)
    }
}
