package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel
import kotlin.jvm.functions.Function0

class EIGPhoneToastAction(
    private val docVm: DocViewModel
) : Function0<Unit> {
    /**
     * Passed as a callback that hides the toast instead of showing one.
     */
    override fun invoke() {
        showToast(docVm, show = false)
    }
}
