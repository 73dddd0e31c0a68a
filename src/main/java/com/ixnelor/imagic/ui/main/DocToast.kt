package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * Shows (or, with isShow = false, hides) the toast that DataScreen draws from the view model's
 * toast/toastMsg state.
 */
fun showToast(docVM: DocViewModel, msg: String = "", isShow: Boolean = true) {
    com.ixnelor.imagic.components.showToast(docVM, msg, isShow)
}
