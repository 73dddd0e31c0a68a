/*
 * Callable that asks the view model to show the unit-maintainer sex display by passing show =
 * true.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

class ShowUnitMaintainerSexAction (
    private val docVM: DocViewModel)
    : (Int, String) -> Unit
{
    override fun invoke(index: Int, phone: String) {
        docVM.updateShowUnitMaintainerSexAction(show = true)
    }
}
