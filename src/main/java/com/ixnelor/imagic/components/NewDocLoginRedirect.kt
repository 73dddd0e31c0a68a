/*
 * Sends the user to the login screen, then clears the stored network code through the view model;
 * as a suspend operator it must be called from a coroutine.
 */
package com.ixnelor.imagic.components

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocViewModel

class NewDocLoginRedirect(private val navController: NavController, private val docVM: DocViewModel) {

    suspend operator fun invoke() {

        navController.navigate(Destinations.LoginScreen.route)

        docVM.clearNetCode()
    }

}
