/*
 * Reads and clears a one-shot jump flag held in shared Compose state, so each set flag opens the
 * defect report route at most once.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Hides the toast and, if a jump is pending, navigates once on the main thread.
internal class NewDocJumpAction(
    private val scope: CoroutineScope,
    private val docVM: DocViewModel,
    private val needJumpingState: MutableState<Boolean>,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        docVM.showToast(show = false)

        val needJump = needJumpingState.value
        if (needJump) {
            scope.launch(Dispatchers.Main) {
                navController.navigate(Route.DEFECT_REPORT) {
                    // Keeps the document detail entry on the back stack and removes only what lies
                    // above it.
                    popUpTo(Route.DOC_DETAIL) { inclusive = false }
                }
            }
            // Cleared before the coroutine runs, so a second call made at once does not navigate
            // again.
            needJumpingState.value = false
        }
    }
}
