package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel

internal class NewDocBackAction(
    /*internal final*/ val `$keyboard`: SoftwareKeyboardController?,
    /*internal final*/ val `$navController`: NavController,
    /*internal final*/ val `$docVM`: DocViewModel
) : Function0<Unit>{
    /**
     * The keyboard may be null. The screen is popped first, then the add-new data in the view
     * model is cleared.
     */
    override fun invoke() {
        this.`$keyboard`?.hide()
        this.`$navController`.popBackStack()
        this.`$docVM`.clearAddnewDocData()
    }
}
