/*
 * Renders one row of the draft list: a 15 dp gap, then DataDocDraft for docDraftList[index], with
 * tap and delete handlers that both report to the same callback.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.viewModel.DocViewModel

@Composable
fun LazyItemScope.DataDocManagerDraftItem(
    docVm: DocViewModel,
    index: Int,
    docDraftCallback: (AddNewType) -> Unit
) {
    Spacer(modifier = Modifier.height(15.dp))
    // Both handlers are built anew on each recomposition and write into the same view model.
    DataDocDraft(
        docVm.docDraftList[index],
        DataDocManagerDraftTap(docVm, docDraftCallback),
        DataDocManagerDraftDelete(docVm, docDraftCallback)
    )
}
