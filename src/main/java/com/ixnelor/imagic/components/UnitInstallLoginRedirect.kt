/*
 * Navigates to the login screen and then clears the view model's net code, so it must be called
 * from a coroutine.
 */
package com.ixnelor.imagic.components

import androidx.navigation.NavController

import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocViewModel

class UnitInstallLoginRedirect(
    private val navController: NavController,
    private val docVM: DocViewModel
) {
    suspend operator fun invoke()  {
        navController.navigate(Destinations.LoginScreen.route)
        docVM.clearNetCode()
    }
}
