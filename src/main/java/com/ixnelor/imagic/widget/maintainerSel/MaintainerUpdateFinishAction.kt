/*
 * Handles closing the maintainer update toast. It runs the caller's callback after a success
 * message and hides the toast. When the token-expiry flag is set, it also navigates to the login
 * screen on the main dispatcher and clears the network code.
 */
package com.ixnelor.imagic.widget.maintainerSel

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.tips_updateSuccess
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MaintainerUpdateFinishAction(
    private val maintainerUpdateCallback: () -> Unit,
    private val scope: CoroutineScope,
    private val isSuccess: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
    private val needJumping: MutableState<Boolean>,
    private val navController: NavController,
    private val docVm: DocViewModel,
) : () -> Unit {
    override fun invoke() {
        // The callback runs only if the success flag is set and the shown text is the success tip,
        // so closing an error toast does not trigger it.
        if (isSuccess.value && toastMsg.value == tips_updateSuccess) {
            maintainerUpdateCallback()
        }
        toastMsg.maintainerUpdateShowToast(toast, show = false)
        if (needJumping.value) {
            scope.launch(Dispatchers.Main) {
                maintainerUpdateCallback()
                navController.navigate(Destinations.LoginScreen.route)
                docVm.clearNetCode()
            }
            // The flag is reset at once, without waiting for the launched block, so another
            // invocation does not start a second navigation.
            needJumping.value = false
        }
    }
}
