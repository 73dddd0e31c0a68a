package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * Wraps the one-argument showToast(docVM) call as a no-argument callback.
 */
class DefaultToastAction(
    private val docVM: DocViewModel
) : () -> Unit {
    override fun invoke() {
        showToast(docVM)
    }
}
