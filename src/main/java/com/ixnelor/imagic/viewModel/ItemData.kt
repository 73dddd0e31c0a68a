/*
 * Holds an entry's title, key, lock flag and type.
 */
package com.ixnelor.imagic.viewModel

data class ItemData(var title: String = "",
                    var key: String = "",
                     var locked: Boolean = false,
                    var itemType: ItemType = ItemType.ItemAddIn,
){
    fun isLocked(): Boolean{
       // Ignores the locked field, so only ItemIn and ItemOut count as unlocked.
       return itemType != ItemType.ItemIn && itemType != ItemType.ItemOut
    }
}
