/*
 * Hides the toast in docVm when called as a no-argument callback.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

class EIGPhoneToastAction(
    private val docVm: DocViewModel
) : () -> Unit {
    override fun invoke() {
        showToast(docVm, isShow = false)
    }
}
