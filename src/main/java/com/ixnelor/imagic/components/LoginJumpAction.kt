/*
 * When invoked with no arguments, it hides the toast. If needJumping is set, it then navigates to
 * the login route on the main dispatcher and clears the net code.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *  @Description 登录跳转操作,页面未跳转时操作些什么
 */
class LoginJumpAction (
    private val docVm : DocViewModel,
    private val scope: CoroutineScope,
    private val needJumping : MutableState<Boolean>,
    private val navController : NavController
) : () -> Unit {
    override fun invoke() {
        docVm.updateNewToast(false)
        if (needJumping.value) {
            scope.launch(Dispatchers.Main) {
                navController.navigate(Destinations.LoginScreen.route)
                docVm.clearNetCode()
            }
            // The flag is reset right after the launch, before the navigation runs. A second call
            // made in between therefore does not launch another navigation.
            needJumping.value = false
        }
    }
}
