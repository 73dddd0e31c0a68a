/*
 * Leaves the new-document screen by hiding the keyboard, popping the back stack and clearing the
 * add-new data.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel

internal class NewDocBackAction(
    private val keyboard: SoftwareKeyboardController?,
    private val navController: NavController,
    private val docVM: DocViewModel
) : Function0<Unit>{
    override fun invoke() {
        // The controller may be null, and then only navigation and clearing run.
        keyboard?.hide()
        navController.popBackStack()
        docVM.clearAddnewDocData()
    }
}
