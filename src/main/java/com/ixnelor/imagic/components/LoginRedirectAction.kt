/*
 * Dismiss handler for a toast that can also send the user to the login screen. It always calls
 * showToast with show = false. Only when needJumping is set does it launch a main-dispatcher
 * coroutine that navigates to the login route and then calls clearNetCode, and it also resets the
 * flag.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginRedirectAction(
    val scope: CoroutineScope,
    val toastMsg: MutableState<String>,
    val toast: MutableState<Boolean>,
    val needJumping: MutableState<Boolean>,
    val navController: NavController,
    val docVM: DocViewModel
) : () -> Unit{
    override fun invoke() {
        showToast(toastMsg, toast, show = false)
        if(needJumping.value){
            scope.launch(Dispatchers.Main){
                navController.navigate(Destinations.LoginScreen.route)
                docVM.clearNetCode()
            }
            // Reset right after launching, without waiting for the coroutine, so a second call
            // made before navigation runs finds the flag false and launches nothing.
            needJumping.value = false
        }
    }
}
