/*
 * Defines six kinds, a title, plain and add variant each for In and Out.
 */
package com.ixnelor.imagic.viewModel

enum class ItemType {
    ItemInTitle,
    ItemOutTitle,
    ItemIn,
    ItemOut,
    ItemAddIn,
    ItemAddOut
}
