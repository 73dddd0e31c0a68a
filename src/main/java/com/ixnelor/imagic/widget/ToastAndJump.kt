/*
 * Callback that dismisses the shared toast and, only when the needJumping flag is set, returns to
 * the login route. It reports false to selCallBack and clears the view model's net code on the
 * main dispatcher.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ToastAndJump(private val scope: CoroutineScope, private val toastMsg: MutableState<String>, private val toast: MutableState<Boolean>, private val needJumping: MutableState<Boolean>, private val selCallBack: (Boolean) -> Unit, private val navController: NavController, private val docVM: DocViewModel) :
    () -> Unit {
    override fun invoke() {
        // Hide the toast; if a jump is pending, go back to the login screen and clear the net code.
        showToast(toastMsg, toast, show = false)
        if (readNeedJumping(needJumping)) {
            // The callback, navigation and net-code clearing run together in a coroutine on Main,
            // not inside invoke itself.
            scope.launch(Dispatchers.Main) {
                selCallBack(false)
                navController.navigate(Destinations.LoginScreen.route)
                docVM.clearNetCode()
            }
            // The flag is reset right after launching, before the coroutine has run, so a repeated
            // invoke will not queue a second jump.
            writeNeedJumping(needJumping, false)
        }
    }
}
