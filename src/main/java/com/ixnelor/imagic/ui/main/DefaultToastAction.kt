package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * DataScreen's toast dismissal as a no-argument callback: clears the flag and empties the message.
 */
class DefaultToastAction(
    private val docVM: DocViewModel
) : () -> Unit {
    override fun invoke() {
        showToast(docVM, isShow = false)
    }
}
