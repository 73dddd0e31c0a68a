/*
 * Maps taps on installation and maintenance rows of the third group to the view-model flags that
 * show their bottom sheets.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.Util.tips_selMaintainUnit
import com.ixnelor.imagic.service.DocNew.DocItemType
import com.ixnelor.imagic.viewModel.DocViewModel

class NewDocInstallClick(private val docVM: DocViewModel): (DocItemType) -> Unit{
    override fun invoke(it: DocItemType) {
        when(it){
            DocItemType.InstallUnit -> {
                docVM.showDADeviceInstallSheet = true
            }

            DocItemType.InstallDate -> {
                docVM.showDAInstallDateSheet = true
            }

            DocItemType.MaintainUnit -> {
                docVM.showDAMaintainSheet = true
            }
            DocItemType.Maintainer -> {

                // A maintenance unit must be chosen first, so an empty name shows a toast; a null
                // name opens the sheet because null?.isEmpty() == true is false.
                if (docVM.currentMaintainName?.isEmpty() == true) {

                    showToast(docVM, tips_selMaintainUnit)

                } else {

                    docVM.showDAMaintainerSheet = true
                }

            }
            else -> {}
        }
    }
}
