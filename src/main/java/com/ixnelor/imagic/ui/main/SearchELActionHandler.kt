/*
 * Turns an action picked from the document sheet into view model updates and navigation, then
 * closes the sheet whichever action was picked.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ActionType

internal class SearchELActionHandler(
    private val docVm: DocViewModel,
    private val navController: NavController
) : Function1<ActionType, Unit> {
    override fun invoke(it: ActionType) {
        when (it) {
            ActionType.ActionDelete -> {
                docVm.updateshowAddNewDocAlertDialog(true)
            }

            ActionType.ActionEdit -> {
                // The doc type is set before navigating, so edit mode is already in place when the
                // new-document route opens.
                docVm.currentDocType = DocType.DocEdit
                docVm.updateShowDocSheet(false)
                navController.navigate(Destinations.NewDocScreen.route)
            }

            else -> {}
        }
        // This runs for every action, including those that fall to else, so the sheet is always
        // closed after a choice.
        docVm.updateShowDocSheet(false)
    }
}
