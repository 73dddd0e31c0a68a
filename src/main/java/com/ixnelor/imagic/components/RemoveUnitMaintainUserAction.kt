/*
 * Callable that removes the maintenance-staff form group at a fixed index from the view model's
 * list.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

class RemoveUnitMaintainUserAction(
    private val docVM: DocViewModel,
    private val index: Int
)
    : () -> Unit
{
    override fun invoke() {
        docVM.unitMaintainUserList.removeAt(index)
    }
}
