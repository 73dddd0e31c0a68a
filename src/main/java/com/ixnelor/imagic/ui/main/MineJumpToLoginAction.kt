/*
 * Hides the Mine toast and, only when a jump to login is pending, goes to the login route and
 * clears the view model's net code.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.mine.UserInfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineJumpToLoginAction(
    private val scope: CoroutineScope,
    private val toastMsgState: MutableState<String>,
    private val toastState: MutableState<Boolean>,
    private val needJumpingState: MutableState<Boolean>,
    private val navController: NavController,
    private val mineVm: UserInfoViewModel
) : () -> Unit {
    override fun invoke() {
        showMineToast(toastMsgState, toastState, show = false)
        if (needJumpingState.value) {
            // Navigation runs on the main dispatcher, and clearNetCode runs after navigate in the
            // same coroutine.
            scope.launch(Dispatchers.Main) {
                navController.navigate(Destinations.LoginScreen.route)
                mineVm.clearNetCode()
            }
            // The flag is cleared at once, before the launched coroutine runs, so a second invoke
            // does not navigate again.
            needJumpingState.value = false
        }
    }
}
