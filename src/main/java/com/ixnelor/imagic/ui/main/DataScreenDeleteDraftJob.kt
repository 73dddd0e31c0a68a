/*
 * Wraps one suspending delete of the draft with the given id and passes a
 * DataScreenDeleteDraftResultCallback to report the outcome.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.viewModel.DocViewModel

internal class DataScreenDeleteDraftJob(
    private val docVM: DocViewModel,
    private val id: String
) {
    suspend fun run() {
        docVM.deleteDocDraftItem(id, DataScreenDeleteDraftResultCallback(docVM))
    }
}
