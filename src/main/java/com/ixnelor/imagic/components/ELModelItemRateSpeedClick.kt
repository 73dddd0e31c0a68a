/*
 * Tap handler in the form () -> Unit: hides the soft keyboard if present, sets docVM's current
 * input model to the element rateSpeedModel holds at tap time, and only then calls
 * trailSpeedClick.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlin.jvm.internal.Ref

internal class ELModelItemRateSpeedClick(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val rateSpeedModel: Ref.ObjectRef<DocInputModel>,
    private val trailSpeedClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        keyboard?.hide()
        docVM.currentDocInputModel = rateSpeedModel.element
        trailSpeedClick()
    }

}
