/*
 * Returns from the unit install form: hides the keyboard, blanks every input in the shared list,
 * then pops the back stack.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController

import com.ixnelor.imagic.viewModel.DocViewModel

class UnitInstallReturnAction(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        keyboard?.hide()
        // Reset before leaving, so stale text does not reappear.
        docVM.unitInstallInputList.forEach {
            it.inputStr = ""
        }
        navController.popBackStack()
    }
}
