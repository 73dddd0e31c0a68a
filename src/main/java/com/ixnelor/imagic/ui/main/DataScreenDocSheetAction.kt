/*
 * Reacts to an action chosen in the doc sheet. ActionDelete raises the add-new-doc alert flag.
 * ActionEdit sets currentDocType to DocEdit, hides the sheet and navigates to NewDocScreen.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ActionType

internal class DataScreenDocSheetAction(
    private val docVM: DocViewModel,
    private val navController: NavController
) : (ActionType) -> Unit {
    override fun invoke(it: ActionType) {
        when (it) {
            ActionType.ActionDelete -> {
                docVM.updateshowAddNewDocAlertDialog(true)
            }

            ActionType.ActionEdit -> {
                docVM.currentDocType = DocType.DocEdit
                docVM.updateShowDocSheet(false)
                navController.navigate(Destinations.NewDocScreen.route)
            }

            else -> {}
        }
        // Runs after every branch, including ActionDelete and the empty else, so the sheet is
        // asked to close whatever was chosen.
        docVM.updateShowDocSheet(false)
    }
}
