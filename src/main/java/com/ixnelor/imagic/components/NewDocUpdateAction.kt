/*
 * Closes the maintainer update dialog, fetches the new-document options again, and on success
 * stores them and reopens the maintainer sheet.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NewDocUpdateAction(
    private val docVM: DocViewModel,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        docVM.showDAMaintainerUpdate = false
        docVM.updateLoading(true)
        scope.launch {
            docVM.getDocNewOptionModel { result, msg, model ->
                docVM.updateLoading(false)
                // On failure only the loading flag is cleared; the sheet stays closed and the
                // message goes unused.
                if (result) {
                    docVM.optionModel = model
                    docVM.showDAMaintainerSheet = true
                }
            }
        }
    }
}
