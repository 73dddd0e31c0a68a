/*
 * Backs out of the unit install form: hides the soft keyboard, blanks every input in the view
 * model's shared list, then pops the back stack.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController

import com.ixnelor.imagic.viewModel.DocViewModel

class UnitInstallCancelAction(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        keyboard?.hide()
        // Clearing here means the next form opens with empty inputs.
        docVM.unitInstallInputList.forEach {
            it.inputStr = ""
        }
        navController.popBackStack()
    }
}
