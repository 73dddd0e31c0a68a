/*
 * Turns a tap on a row of the second new-document group into a view-model flag: only City opens
 * its sheet, and other types do nothing.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.service.DocNew.DocItemType
import com.ixnelor.imagic.viewModel.DocViewModel

class NewDocCityClick(private val docVM: DocViewModel): (DocItemType) -> Unit{
    override fun invoke(it: DocItemType) {
        when(it){
            DocItemType.City -> {
                docVM.showDACitySheet = true
            }
            else -> {}
        }
    }
}
