/*
 * Select keeps its own expanded flag and opens the drop-down when the row is tapped. Each tapped
 * item goes to setSelectedItem, but choosing an item does not close the menu; only a dismiss
 * request does. The loading view is drawn in the same Box, shifted down by loadingOffset.
 */
package com.ixnelor.imagic.widget.unitMaintain

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A multi-select drop-down: shows the comma-joined selection (or the placeholder when nothing is
 * selected), opens the item list on tap and reports each tapped item through setSelectedItem.
 */
@Composable
fun Select(
    selected: String,
    items: List<String>,
    placeholder: @Composable RowScope.() -> Unit,
    setSelectedItem: (String) -> Unit,
    onMultiSelectedTextAction: ((String) -> Unit)?,
    isLoading: Boolean,
    loadingOffset: Dp,
    loadingView: @Composable () -> Unit
) {
    // The flag is remembered locally, so the caller can neither open nor close the menu. It
    // survives recomposition and resets to closed when Select leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Box {
        Row(Modifier.clickable { expanded = true }) {
            // A non-empty selection text has its own click handler. If onMultiSelectedTextAction
            // is set, it gets the text and the menu stays closed. If it is null, the elvis branch
            // opens the menu.
            if (selected.isEmpty()) placeholder()
            else Text(selected, Modifier.clickable { onMultiSelectedTextAction?.invoke(selected) ?: run { expanded = true } })
        }
        if (isLoading) Box(Modifier.offset(y = loadingOffset)) { loadingView() }
        // The dismiss lambda is the only place that sets expanded back to false.
        DropdownMenu(expanded, { expanded = false }) {
            items.forEach { item ->
                DropdownMenuItem({ setSelectedItem(item) }) { Text(item) }
            }
        }
    }
}
