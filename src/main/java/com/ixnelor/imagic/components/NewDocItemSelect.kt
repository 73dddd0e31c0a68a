/*
 * Handles taps on rows of the first form group. Most rows set a view-model flag that shows a
 * bottom sheet, while the device-number row leaves for another screen.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.tips_noELModel
import com.ixnelor.imagic.service.DocNew.DocItemType
import com.ixnelor.imagic.viewModel.DocViewModel

class NewDocItemSelect(
    private val docVM: DocViewModel,
    private val navController: NavController,
    private val isJumpNewScreen: MutableState<Boolean>
) : (DocItemType) -> Unit {
    override fun invoke(it: DocItemType) {

        when (it) {
            DocItemType.Organize -> {
                docVM.showDAOrganizationSheet = true
            }

            DocItemType.ELModel -> {

                // This is true when no options are loaded or the model list is empty, so a toast
                // explains why the sheet does not open.
                if (docVM.optionModel?.eleModel.isNullOrEmpty()) {
                    showToast(docVM, tips_noELModel)
                } else {
                    docVM.showDAElModelSheet = true
                }
            }

            DocItemType.DeviceNum -> {
                // The caller shares this state, so it can see that the user left for the device
                // screen.
                isJumpNewScreen.value = true
                navController.navigate(Destinations.IOTDeviceScreen.route)
            }

            DocItemType.OutDate -> {
                docVM.showDAOutDateSheet = true
            }

            else -> {}
        }
    }
}
