/*
 * Renders the unit install form row at index, with its trailing icon opening the city picker
 * through the view model.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.Composable

import com.ixnelor.imagic.viewModel.DocViewModel

class UnitInstallItemContent(
    private val docVM: DocViewModel,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        UnitInstallScreenItem(docVM, index, trailIconClick = {
            docVM.updateShowUnitInstallCityAction(true)
        })
    }
}
