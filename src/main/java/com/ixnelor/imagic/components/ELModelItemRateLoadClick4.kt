package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlin.jvm.internal.Ref

internal class ELModelItemRateLoadClick4(
    /*internal final*/ val `$keyboard`: SoftwareKeyboardController?,
    /*internal final*/ val `$docVM`: DocViewModel,
    /*internal final*/ val `$rateLoadModel`: Ref.ObjectRef<DocInputModel>,
    /*internal final*/ val `$trailLoadClick`: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        this.`$keyboard`?.hide()
        // Ref element is read on each click, so the latest model in the shared ref is stored
        // before trailLoadClick runs.
        this.`$docVM`.currentDocInputModel = this.`$rateLoadModel`.element
        this.`$trailLoadClick`()
    }

}
