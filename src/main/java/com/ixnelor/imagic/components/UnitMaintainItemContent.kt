/*
 * Wraps a UnitMaintainItem composable for one lazy-list index, with its trailing-icon click
 * turning on the view model's unit-maintain city flag.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ixnelor.imagic.viewModel.DocViewModel

class UnitMaintainItemContent (
    private val docVM: DocViewModel,
    private val index: Int
)
{
    @Composable
    fun LazyItemScope.Content() {
        UnitMaintainItem(
            docVM = docVM,
            index =index,
            trailIconClick = {
                docVM.updateShowUnitMaintainCityAction(true)
            }
        )
    }
}
