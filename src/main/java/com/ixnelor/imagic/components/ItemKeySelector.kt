package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.ItemData

/**
 * Uses each item's key as its identity.
 */
internal object ItemKeySelector : (ItemData) -> Any {
    override fun invoke(it: ItemData): Any = it.key
}
