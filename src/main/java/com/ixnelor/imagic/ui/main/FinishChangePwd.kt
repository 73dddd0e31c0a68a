/*
 * Leaves the change-password screen once its result toast is confirmed, either by popping back or
 * by jumping to login.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.changepwd.ChangePwdViewModel

suspend fun finishChangePwd(
    navController: NavController,
    changeVm: ChangePwdViewModel,
    isSuccess: MutableState<Boolean>,
    needJumping: MutableState<Boolean>
) {
    if (isSuccess.value) {
        navController.popBackStack()
    }
    // The two checks are independent, so a successful change can pop the screen and then also open
    // login.
    if (needJumping.value) {
        navController.navigate(Destinations.LoginScreen.route)
        changeVm.clearNetCode()
    }
}
