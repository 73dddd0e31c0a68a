/*
 * Suspending step that raises the delete-draft alert flag and does nothing else.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenShowDeleteDraftAlertJob(
    private val docVM: DocViewModel
) {
    suspend fun run() {
        docVM.updateShowDeleteDraftAlert(true)
    }
}
