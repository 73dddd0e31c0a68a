/*
 * Turns an AccessType choice into a screen reaction. AccessRecord and RunRecord navigate through
 * the NavController to the access-record and operation-record routes. AccessCancel and
 * AccessImediate set show flags on DocViewModel for an alert dialog or a sheet. Any other value
 * does nothing.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.components.AccessType
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenAccessAction(
    private val navController: NavController,
    private val docVM: DocViewModel
) : (AccessType) -> Unit {
    override fun invoke(it: AccessType) {
        // The when is a statement, so values not listed fall to the empty else branch.
        when (it) {
            AccessType.AccessRecord -> {
                navController.navigate(Destinations.AccessRecord.route)
            }

            AccessType.RunRecord -> {
                navController.navigate(Destinations.OperationRecord.route)
            }

            AccessType.AccessCancel -> {
                docVM.updateShowAccessAlertDialog(true)
            }

            AccessType.AccessImediate -> {
                docVM.updateShowAccessSheet(true)
            }

            else -> {}
        }
    }
}
