/*
 * Click handler for one access search row: it hides the soft keyboard, makes the row at index
 * docVm's current access item, and only then passes the tapped AccessType to handleAccAction.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.components.AccessType
import com.ixnelor.imagic.viewModel.DocViewModel

internal class AccessItemTap(
    private val keyboard: SoftwareKeyboardController?,
    private val docVm: DocViewModel,
    private val index: Int,
    private val navController: NavController,
) : Function1<AccessType, Unit> {
    override fun invoke(accType: AccessType) {
        keyboard?.hide()
        docVm.currentAccessItem = docVm.accSearchItemList[index]
        handleAccAction(navController, docVm, accType)
    }
}
