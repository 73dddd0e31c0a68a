/*
 * Handles each outcome of the maintainer picker: it closes the picker, stores the chosen person,
 * then either writes the maintainer text into the current input or opens the update dialog.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.Util.MaintainerSelType
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.viewModel.DocViewModel

internal class MaintainerSheetAction(
    private val docVM: DocViewModel,
) : (MaintainerSelType, MaintenancePeople?) -> Unit {
    override fun invoke(type: MaintainerSelType, people: MaintenancePeople?) {
        docVM.showDAMaintainerSheet = false
        // Stored first, even when null, so it is replaced on every outcome, cancel included.
        docVM.maintainerModel = people
        when (type) {
            MaintainerSelType.MaintainerSelSure -> {
                docVM.currentDocInputModel?.inputStr = docVM.getMaintainPeopleString()
            }
            // Edit and new differ only in the type passed here; both just open the same update
            // dialog.
            MaintainerSelType.MaintainerSelEdit -> {
                docVM.showDAMaintainerUpdate = true
            }
            MaintainerSelType.MaintainerSelNew -> {
                docVM.showDAMaintainerUpdate = true
            }
            MaintainerSelType.MaintainerSelCancel -> {
                docVM.currentDocInputModel?.inputStr = docVM.getMaintainPeopleString()
            }
            else -> {}
        }
    }
}
