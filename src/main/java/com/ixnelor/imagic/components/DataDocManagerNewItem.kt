/*
 * Renders one row of the new-item list: a 15 dp gap, then DataAddNewItem for
 * docAddNewList_temp[index]. Its two handlers both select that row, and one reports ItemType while
 * the other reports MoreType.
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
fun LazyItemScope.DataDocManagerNewItem(
    docVm: DocViewModel,
    index: Int,
    addNewCallback: (AddNewType) -> Unit
) {
    Spacer(modifier = Modifier.height(15.dp))
    DataAddNewItem(
        docVm.docAddNewList_temp[index],
        DataDocManagerSelectNewItem(docVm, index, addNewCallback),
        DataDocManagerSelectNewMore(docVm, index, addNewCallback)
    )
}
