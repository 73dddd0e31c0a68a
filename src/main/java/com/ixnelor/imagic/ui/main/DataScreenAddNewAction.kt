/*
 * Maps an AddNewType choice to a new-document action. ItemType and AddType both write
 * currentDocType before navigating to NewDocScreen, so the view model already holds the mode when
 * the route opens. MoreType only raises the doc sheet flag.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.components.AddNewType
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenAddNewAction(
    private val docVM: DocViewModel,
    private val navController: NavController
) : (AddNewType) -> Unit {
    override fun invoke(addNewType: AddNewType) {
        when (addNewType) {
            AddNewType.ItemType -> {
                docVM.currentDocType = DocType.DocCheck
                navController.navigate(Destinations.NewDocScreen.route)
            }

            AddNewType.MoreType -> {
                docVM.updateShowDocSheet(true)
            }

            AddNewType.AddType -> {
                // A fresh blank model replaces whatever docAddNewModel_temp held, so an earlier
                // draft in that slot is not carried into the new document.
                docVM.docAddNewModel_temp = DocNewItemModel()
                docVM.currentDocType = DocType.DocAddNew
                navController.navigate(Destinations.NewDocScreen.route)
            }

            else -> {}
        }
    }
}
