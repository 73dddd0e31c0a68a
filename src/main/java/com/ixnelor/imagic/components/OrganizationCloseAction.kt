/*
 * Closes the organization sheet by clearing its visibility flag, changing no other view model
 * state.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

internal class OrganizationCloseAction(
    private val docVM: DocViewModel,
) : () -> Unit {
    override fun invoke() {
        docVM.showDAOrganizationSheet = false
    }
}
