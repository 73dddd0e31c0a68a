package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel

internal class NewDocBackResetAction(
    /*internal final*/ val `$keyboard`: SoftwareKeyboardController?,
    /*internal final*/ val `$navController`: NavController,
    /*internal final*/ val `$docVM`: DocViewModel,
    /*internal final*/ val `$isJumpNewScreen`: MutableState<Boolean>
) : Function0<Unit> {
    /**
     * Same as NewDocBackAction, and also sets isJumpNewScreen back to false, so the flag does not
     * stay set after leaving.
     */
    override fun invoke(){
        this.`$keyboard`?.hide()
        this.`$navController`.popBackStack()
        this.`$docVM`.clearAddnewDocData()
        this.`$isJumpNewScreen`.value = false
    }

}
