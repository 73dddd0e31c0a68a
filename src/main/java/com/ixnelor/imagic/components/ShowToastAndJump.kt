/*
 * Works on Compose state shared with its caller: it passes toastMsg and toast to showToast, and
 * treats needJumping as a one-shot flag that each call consumes.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Hides the toast and navigates on the main thread if a jump is pending
internal class ShowToastAndJump(
    private val scope: CoroutineScope,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
    private val needJumping: MutableState<Boolean>,
    private val navController: NavController,
    private val docVM: DocViewModel,
) : Function0<Unit> {
    override fun invoke() {
        showToast(toastMsg, toast, show = false)
        if (needJumping.value) {
            // The redirect is launched on the main dispatcher because NavController is used from
            // the main thread.
            scope.launch(Dispatchers.Main) {
                UnitInstallLoginRedirect(navController, docVM)()
            }
            // Cleared before the coroutine runs, so a repeated call doesn't launch a second
            // redirect.
            needJumping.value = false
        }
    }
}
