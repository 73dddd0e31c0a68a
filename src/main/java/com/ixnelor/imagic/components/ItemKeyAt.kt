/*
 * Turns a per-item key function into a lookup by index; the index must lie within items.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.ItemData

class ItemKeyAt(
    private val key: (ItemData) -> Any,
    private val items: List<ItemData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
