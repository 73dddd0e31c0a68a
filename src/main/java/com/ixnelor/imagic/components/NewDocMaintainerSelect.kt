/*
 * Reacts to the four actions of the maintenance-unit sheet: confirm, edit, new and cancel. Confirm
 * writes the chosen unit into the current input model and into currentMaintainName, which
 * NewDocInstallClick checks before it opens the maintainer sheet. Edit and new both hide the
 * bottom bar, set the document type and the model to work on, then navigate to the unit
 * maintenance screen and mark isJumpNewScreen.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.MaintainerSelType
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

class NewDocMaintainerSelect(
    private val docVM: DocViewModel,
    private val navController: NavController,
    private val isJumpNewScreen: MutableState<Boolean>
) : (MaintainerSelType, UnitMaintainItemModel?) -> Unit {
    override fun invoke(type: MaintainerSelType, model: UnitMaintainItemModel?) {
        when (type) {
            MaintainerSelType.MaintainerSelSure -> {
                docVM.showDAMaintainSheet = false

                docVM.currentDocInputModel?.inputStr = model?.name

                // Saving the name here lets the maintainer row open later.
                docVM.currentMaintainName = model?.name

                // The id comes from a lookup of the unit by name, not from the passed model.
                docVM.currentDocInputModel?.objId = docVM.getMaintainUnitModel(model?.name)?.id.toString()

            }

            MaintainerSelType.MaintainerSelEdit -> {
                SingleInstance.showBottom = false
                docVM.currentDocType = DocType.DocEdit
                docVM.unitMaintainModel = model
                navController.navigate(Destinations.UnitMaintain.route)
                isJumpNewScreen.value = true

            }

            MaintainerSelType.MaintainerSelNew -> {
                SingleInstance.showBottom = false
                docVM.currentDocType = DocType.DocAddNew
                // A blank model gives the maintenance screen an empty record to fill in.
                docVM.unitMaintainModel = UnitMaintainItemModel()
                navController.navigate(Destinations.UnitMaintain.route)
                isJumpNewScreen.value = true
            }

            MaintainerSelType.MaintainerSelCancel -> {
                docVM.showDAMaintainSheet = false
            }

            else -> {}
        }

    }
}
