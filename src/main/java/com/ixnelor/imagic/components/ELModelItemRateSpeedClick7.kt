package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlin.jvm.internal.Ref

internal class ELModelItemRateSpeedClick7(
    /*internal final*/ val `$keyboard`: SoftwareKeyboardController?,
    /*internal final*/ val `$docVM`: DocViewModel,
    /*internal final*/ val `$rateSpeedModel`: Ref.ObjectRef<DocInputModel>,
    /*internal final*/ val `$trailSpeedClick`: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        this.`$keyboard`?.hide()
        // Ref element is read at click time, not when built; the model is stored before
        // trailSpeedClick is called.
        this.`$docVM`.currentDocInputModel = this.`$rateSpeedModel`.element
        this.`$trailSpeedClick`()
    }

}
