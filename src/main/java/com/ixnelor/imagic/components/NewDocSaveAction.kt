/*
 * Handles the draft-name dialog result: on confirm it builds a new draft, keeps the temporary
 * draft's id, names it, and saves it in a coroutine with a loading flag around the request.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NewDocSaveAction(
    private val docVM: DocViewModel,
    private val scope: CoroutineScope,
    private val showInputAlertState: MutableState<Boolean>,
) : (Boolean, String) -> Unit {
    override fun invoke(result: Boolean, string: String) {
        // The dialog closes on both confirm and cancel.
        showInputAlertState.value = false
        if (result) {
            val docAddNewModel = docVM.requestAddNewDoc()
            docAddNewModel.id = docVM.docAddNewModel_temp?.id
            docAddNewModel.draftName = string
            scope.launch {
                docVM.updateLoading(true)
                // The success flag is ignored; loading is cleared and the message shown either
                // way.
                docVM.updateDocDraftRecord(docAddNewModel) { _, msg ->
                    docVM.updateLoading(false)
                    showToast(docVM, msg)
                }
            }
        }
    }
}
