package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.service.changepwd.ChangePwdViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Called when the user confirms the toast: it hides the toast, then acts on the success and
 * token-expiry flags.
 */
fun confirmChangePwd(
    scope: CoroutineScope,
    toastMsg: MutableState<String>,
    toast: MutableState<Boolean>,
    navController: NavController,
    changeVm: ChangePwdViewModel,
    isSuccess: MutableState<Boolean>,
    needJumping: MutableState<Boolean>
) {
    // Hide the toast, keeping the default message
    showToast(toastMsg, toast, show = false)
    // finishChangePwd suspends, so it needs a coroutine; navigation runs on the main dispatcher.
    // needJumping is cleared only after finishChangePwd has read it.
    scope.launch(Dispatchers.Main) {
        finishChangePwd(navController, changeVm, isSuccess, needJumping)
        needJumping.value = false
    }
}
