/*
 * Handles a doc item's trailing-icon click: hides the keyboard, makes the referenced input model
 * current on docVM, then passes its type to trailIconClick.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.service.DocNew.DocItemType
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlin.jvm.internal.Ref

public class NewDocItemTrailClick(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val docInputModel: Ref.ObjectRef<DocInputModel?>,
    private val trailIconClick:(DocItemType)-> Unit
):()->Unit{
    override fun invoke() {
        keyboard?.hide()
        // The ref is read at click time, so the latest element is used.
        docVM.currentDocInputModel = docInputModel.element
        // The element must be non-null here, or !! throws.
        this.trailIconClick(this.docInputModel.element!!.docItemType)
    }
}
