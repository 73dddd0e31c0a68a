/*
 * Reopens a tapped draft: it becomes docVm's temporary model, the type is set to DocAddNew rather
 * than DocCheck, and the app navigates to NewDocScreen, the same route the checking flow uses.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DraftDocTap(
    private val docVm: DocViewModel,
    private val navController: NavController
) : Function1<DocNewItemModel, Unit> {
    override fun invoke(tapItem: DocNewItemModel) {
        docVm.docAddNewModel_temp = tapItem
        docVm.currentDocType = DocType.DocAddNew
        navController.navigate(Destinations.NewDocScreen.route)
    }
}
