/*
 * Draws one row of a reorderable lazy list of phone items. invoke picks the item by index from
 * items and wraps EIGPhoneConfigItemContent in a ReorderableItem. All rows share the same list
 * state, view model and addIn flag.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.viewModel.ItemData
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

class EIGPhoneItemContent(
    val items: List<ItemData>,
    val state: ReorderableLazyListState,
    val docVm: DocViewModel,
    val addIn: MutableState<Boolean>
) {
    // Draws one reorderable phone row of the lazy list
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, or this throws.
        val dat = items[index]
        // The item's key lets the shared reorder state follow this row while it moves, and
        // isDragging is passed on to the row content.
        scope.ReorderableItem(reorderableState = state, key = dat.key) { isDragging: Boolean ->
            EIGPhoneConfigItemContent(
                dat,
                state,
                docVm,
                addIn,
                isDragging
            )
        }
    }
}
