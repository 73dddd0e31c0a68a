/*
 * Copies the picked option model into the view model; str is not read.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.service.DocNew.DocNewOptionModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class NewDocOptionCallback(
    private val docVM: DocViewModel
) : Function3<Boolean, String?, DocNewOptionModel?, Unit> {
    override fun invoke(
        option: Boolean,
        str: String?,
        model: DocNewOptionModel?
    ) {

        if (option) {
            docVM.optionModel = model
        } else {
            // A false option stores null even when model is non-null.
            docVM.optionModel = null
        }
    }
}
