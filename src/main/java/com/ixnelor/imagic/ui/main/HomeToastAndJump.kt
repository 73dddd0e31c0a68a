/*
 * Hides the toast and, when a login jump is pending, navigates to the login route and clears the
 * view model's net code on the main dispatcher. showToast writes the message before the visibility
 * flag.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeToastAndJump(
    private val scope: CoroutineScope,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val needJumping: MutableState<Boolean>,
    private val navController: NavController,
    private val homeVm: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        showToast(
            toast,
            toastMsg,
            show = false
        )
        if (needJumping.value) {
            scope.launch(Dispatchers.Main) {
                navController.navigate(Destinations.LoginScreen.route)
                homeVm.clearNetCode()
            }
            // Cleared right after launching, before the coroutine body runs, so a repeated call
            // does not queue a second navigation.
            needJumping.value = false
        }
    }
fun showToast(showToast: MutableState<Boolean>, showToastMsg: MutableState<String>, msg: String = "", show: Boolean) {
    showToastMsg.value = msg
    showToast.value = show
}
}
