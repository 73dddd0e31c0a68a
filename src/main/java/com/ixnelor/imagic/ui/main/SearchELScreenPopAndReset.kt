package com.ixnelor.imagic.ui.main

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.viewModel.DocViewModel

class SearchELScreenPopAndReset(
    private val navController: NavController,
    private val keyboard: SoftwareKeyboardController?,
    private val docVm: DocViewModel
) : () -> Unit {
    override fun invoke() {
        // SearchELScreenSearchSubmit sets this flag to true; it is reset here before going back.
        SingleInstance.isClickSearch = false
        navController.popBackStack()
        keyboard?.hide()
        // The new-document data is cleared on every exit through this path.
        docVm.clearAddnewDocData()
    }
}
