/*
 * Turns a per-item content-type function into a lookup by index; the index must lie within items.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.ItemData

class ItemContentTypeAt(
    private val contentType: (ItemData) -> Any?,
    private val items: List<ItemData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
