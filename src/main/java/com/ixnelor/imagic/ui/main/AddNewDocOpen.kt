/*
 * Opens a new-document search result for checking. It selects the row at index as docVm's
 * temporary model, pushes that model's maintenancePeoples into SingleInstance's upload array, sets
 * DocCheck mode and navigates to NewDocScreen.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

internal class AddNewDocOpen(
    private val keyboard: SoftwareKeyboardController?,
    private val docVm: DocViewModel,
    private val index: Int,
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        keyboard?.hide()

        docVm.docAddNewModel_temp = docVm.docAddNewList_temp[index]
        // A null maintenancePeoples skips the update, so the upload array keeps whatever was
        // stored before.
        docVm.docAddNewModel_temp!!.maintenancePeoples?.let {
            SingleInstance.updateUploadArray(it)
        }
        docVm.currentDocType = DocType.DocCheck
        navController.navigate(Destinations.NewDocScreen.route)
    }
}
