package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * Runs the same back steps as NewDocBackAction, then lowers the isJumpNewScreen flag that the
 * caller shares with this object.
 */
internal class NewDocBackResetAction(
    private val keyboard: SoftwareKeyboardController?,
    private val navController: NavController,
    private val docVM: DocViewModel,
    private val isJumpNewScreen: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke(){
        keyboard?.hide()
        navController.popBackStack()
        docVM.clearAddnewDocData()
        // The reset comes last, so the flag still reads true while navigation and clearing run.
        isJumpNewScreen.value = false
    }

}
