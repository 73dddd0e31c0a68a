/*
 * Starts one draft load on entering composition. LaunchedEffect(Unit) does not rerun on
 * recomposition, only when the composable leaves and enters again.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.viewModel.DocViewModel

@Composable
fun LoadMoreDocDraft(
    docVm: DocViewModel,
    isEmpty: MutableState<Boolean>
) {
    LaunchedEffect(Unit) {
        docVm.loadMoreDocDraftInfo("", DataDocManagerLoadDraftCallback(docVm, isEmpty))
    }
}
