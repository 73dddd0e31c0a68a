package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * Shows (or, with isShow = false, hides) the document screens' toast: the toast/toastMsg state of
 * the view model, drawn by NewDocScreen and DataScreen.
 */
fun showToast(docVm: DocViewModel, msg: String = "", isShow: Boolean = true) {
    docVm.updateToastMsg(msg)
    docVm.updateToast(isShow)
}
