/*
 * Stores the chosen install unit name, and the id found by that name through getInstallId, on the
 * current input model, then closes the sheet.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

class NewDocInstallUnitInput(private val docVM: DocViewModel): (String) -> Unit{
    override fun invoke(it: String) {
        if (it.isNotEmpty()) {
            docVM.currentDocInputModel?.inputStr = it

            docVM.currentDocInputModel?.objId = docVM.getInstallId(it)

        }

        docVM.showDADeviceInstallSheet = false
    }
}
