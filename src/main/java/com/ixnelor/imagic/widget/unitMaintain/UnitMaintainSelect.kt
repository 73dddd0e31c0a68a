package com.ixnelor.imagic.widget.unitMaintain

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.LoadingView

/**
 * The caller holds the selection. Each toggle reports a new list through onItemSelect, and the
 * change only shows once the caller passes that list back as selectedItems.
 */
@Composable
fun UnitMaintainSelect(
    selectedItems: List<String> = emptyList(),
    items: List<String>,
    placeholder: @Composable (RowScope.() -> Unit)? = null,
    onItemSelect: (List<String>) -> Unit,
    onMultiSelectedTextAction: ((String) -> Unit)? = null,
    isLoading:Boolean,
    loadingOffset: Dp = 10.dp,
) {

    // Select gets the selection as one comma-joined string with no spaces, e.g. A and B give
    // "A,B".
    val multipleItems = selectedItems.joinToString(",") { it }

    Select(
        selected = multipleItems,
        items = items,
        placeholder = placeholder ?: {
            Row(
                modifier = Modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center
            ) {
                Icon(painterResource(R.drawable.maintainer_plus_icon),
                    contentDescription = null,
                    Modifier.size(10.dp), tint = Color.Black)
                Spacer(Modifier.width(2.dp))
                Text(text = "新增维保单位", color = Color.Black, fontSize = 13.sp)
            }
        },
        setSelectedItem = {
            val newSelectedItems = selectedItems.toMutableList()
            if (newSelectedItems.contains(it)) {
                // A present item is removed (first match only) and an absent one is appended.
                // Working on a copy leaves the caller's list untouched.
                newSelectedItems.remove(it)
            } else {
                newSelectedItems.add(it)
            }
            onItemSelect(newSelectedItems)
        },
        onMultiSelectedTextAction = onMultiSelectedTextAction,
        isLoading = isLoading,
        loadingOffset = loadingOffset,
        loadingView = {LoadingView()}
    )
}
