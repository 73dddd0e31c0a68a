/*
 * Calls showToast with isShow set to false. If a jump was requested through needJumping, it
 * navigates to the login route on the main dispatcher and then clears the view model's net code.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DataUnitManagerToastAndJump(
    private val scope: CoroutineScope,
    private val docVm: DocViewModel,
    private val needJumping: MutableState<Boolean>,
    private val navController: NavController
): () -> Unit {
    override fun invoke() {
        showToast(docVm, isShow = false)
        if (needJumping.value) {
            scope.launch(Dispatchers.Main){
                navController.navigate(Destinations.LoginScreen.route)
                // This runs after navigate in the same coroutine.
                docVm.clearNetCode()
            }
            // The flag is reset as soon as launch returns, so a repeated invoke does not start a
            // second navigation.
            needJumping.value = false
        }
    }
}
