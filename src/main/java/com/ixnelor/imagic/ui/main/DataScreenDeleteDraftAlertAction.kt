/*
 * Handles the answer from the delete-draft alert. On AlertSure it launches a
 * DataScreenDeleteDraftJob in the given scope for the id of docAddNewModel_temp, and for every
 * answer it hides the alert.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DataScreenDeleteDraftAlertAction(
    private val docVM: DocViewModel,
    private val scope: CoroutineScope
) : (AlertResponse) -> Unit {
    override fun invoke(it: AlertResponse) {
        when (it) {
            AlertResponse.AlertSure -> {
                // If the temp model or its id is null, nothing is launched and the alert only
                // closes.
                docVM.docAddNewModel_temp?.id?.let { id ->
                    scope.launch {
                        DataScreenDeleteDraftJob(docVM, id)
                            .run()
                    }
                }
            }

            else -> {}
        }
        // Runs right after launch returns, so the alert is hidden before the delete finishes.
        docVM.updateShowDeleteDraftAlert(false)
    }
}
