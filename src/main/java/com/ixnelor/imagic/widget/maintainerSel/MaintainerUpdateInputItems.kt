/*
 * Draws one row of the maintainer input list inside a lazy list. Indexes 0 to 2 show a field for
 * that entry, followed by a spacer. Any larger index shows a spacer, then the sex selector bound
 * to the list's last entry.
 */
package com.ixnelor.imagic.widget.maintainerSel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.viewModel.DocInputModel

internal class MaintainerUpdateInputItems(
    private val index: Int,
    private val inputList: MutableState<List<DocInputModel>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            // For indexes up to 2 the list must hold more than index entries. Any higher index
            // ignores its value and only needs the list to be non-empty.
            if (index <= 2) {
                MaintainerUpdateItem(inputList.value[index])
                Spacer(Modifier
                    .height(10.dp)
                    .fillMaxWidth())
            } else {
                Spacer(Modifier
                    .height(10.dp)
                    .fillMaxWidth())
                MaintainerSexItem(inputList.value.last())
            }
        }
    }
}
