/*
 * A no-argument callback that hides the toast. When the shared needJumping flag is set, it also
 * navigates to the login screen and clears the monitor's net code on the main dispatcher.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.monitor.MonitorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 跳转处理器
 * 职责：处理 Toast 隐藏和跳转到登录页
 */
internal class AccessJumpHandler(
    private val scope: CoroutineScope,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val needJumping: MutableState<Boolean>,
    private val navController: NavController,
    private val monitorVm: MonitorViewModel
) : () -> Unit {

    override fun invoke() {
        // 隐藏 Toast
        showToast(toastMsg, toast, show = false)

        // 检查是否需要跳转
        if (needJumping.value) {
            // The flag is reset right after launch returns, even if the coroutine has not run yet,
            // so a repeated call finds it false and does not queue a second navigation.
            scope.launch(Dispatchers.Main) {
                // 跳转到登录页面
                navController.navigate(Destinations.LoginScreen.route)
                monitorVm.clearNetCode()
            }
            // 重置跳转标志
            needJumping.value = false
        }
    }
}
