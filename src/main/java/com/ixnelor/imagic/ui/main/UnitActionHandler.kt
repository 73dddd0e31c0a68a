/*
 * Handles a choice from the unit sheet: the sheet closes first, Edit marks the doc type as editing
 * and opens the install screen when an install model is set or else the maintain screen, and
 * Delete opens the confirm dialog.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ActionType

class UnitActionHandler(
    private val docVM: DocViewModel,
    private val navController: NavController
) : (ActionType) -> Unit {
    override fun invoke(it: ActionType) {
        docVM.updateShowUnitSheet(false)
        when(it){
            ActionType.ActionEdit -> {
                docVM.currentDocType = DocType.DocEdit
                if(docVM.unitInstallModel != null){
                    navController.navigate(Destinations.UnitInstall.route)
                }else{
                    navController.navigate(Destinations.UnitMaintain.route)
                }
            }
            ActionType.ActionDelete -> {
                // UnitAlertHandler performs the delete once it is confirmed.
                docVM.updateShowUnitAlertDialog(true)
            }
            else -> {

            }
        }
    }

}
