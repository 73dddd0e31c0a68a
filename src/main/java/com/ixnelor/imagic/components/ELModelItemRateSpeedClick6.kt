package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlin.jvm.internal.Ref

internal class ELModelItemRateSpeedClick6(
    /*internal final*/ val `$keyboard`: SoftwareKeyboardController?,
    /*internal final*/ val `$docVM`: DocViewModel,
    /*internal final*/ val `$rateSpeedModel`: Ref.ObjectRef<DocInputModel>,
    /*internal final*/ val `$trailSpeedClick`: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        this.`$keyboard`?.hide()
        // Ref element is read on each click, so the latest model in the shared ref is stored
        // before trailSpeedClick runs.
        this.`$docVM`.currentDocInputModel = this.`$rateSpeedModel`.element
        this.`$trailSpeedClick`()
    }

}
