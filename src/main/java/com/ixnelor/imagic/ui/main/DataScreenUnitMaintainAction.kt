/*
 * Follows the install flow for maintenance items. It sets currentDocType to DocCheck, stores the
 * item in unitMaintainModel, then navigates to UnitMaintain, so both values are written before
 * that route opens.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenUnitMaintainAction(
    private val docVM: DocViewModel,
    private val navController: NavController
) : (UnitMaintainItemModel) -> Unit {
    override fun invoke(it: UnitMaintainItemModel) {
        docVM.currentDocType = DocType.DocCheck
        docVM.unitMaintainModel = it
        navController.navigate(Destinations.UnitMaintain.route)
    }
}
