/*
 * Click handler usable as () -> Unit: hides any soft keyboard, stores the ref's element, read at
 * click time rather than at construction, as docVM's current input model, then runs
 * trailLoadClick.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlin.jvm.internal.Ref

internal class ELModelItemRateLoadArrowClick(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val rateLoadModel: Ref.ObjectRef<DocInputModel>,
    private val trailLoadClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        keyboard?.hide()
        docVM.currentDocInputModel = rateLoadModel.element
        trailLoadClick()
    }

}
