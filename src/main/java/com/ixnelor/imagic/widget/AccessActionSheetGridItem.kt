/*
 * Draws one platform chip in the access sheet's lazy grid and handles taps on it. The chip reads
 * its platform from configList at its fixed index and is highlighted when selIndex equals that
 * index. A tap writes selIndex and resets elTypeIndex, which other code reads to decide whether a
 * param type choice is shown.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem
import com.ixnelor.imagic.ui.theme.mainBlueColor

internal class AccessActionSheetGridItem(
    private val index: Int,
    private val selIndex: MutableState<Int>,
    private val configList: MutableState<List<ImmAccessPlateItem>>,
    private val elTypeIndex: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Throws if index is outside configList's current range; a null platformName shows the
        // fallback label instead.
        val platformName = configList.value[index].platformName ?: "未知平台"
        // Selection is by position, so if configList is replaced the highlight follows whatever
        // item now sits at selIndex.
        val isSel = selIndex.value == index
        val textColor = if (isSel) mainBlueColor else Color.Black
        val interaction = MutableInteractionSource()
        Text(
            text = platformName,
            modifier = Modifier
                .padding(horizontal = 7.5.dp, vertical = 5.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(if (isSel) Color(0x0A537CED) else Color(0x0AA0A0A0))
                .padding(vertical = 8.dp)
        .clickable(
            interactionSource = interaction,
            indication = null,
            onClick = remember(selIndex, index, configList, elTypeIndex) {
                {
                    // selIndex is written first, so the next line reads the tapped item's params.
                    selIndex.value = index
                    val plist = configList.value[selIndex.value].platformParams
                    // Only platforms with several params get a param type selection
                    if (plist != null && plist.isNotEmpty() && plist.size > 1) {
                        // With, say, three params the first one, index 0, is preselected; with
                        // null, zero or one param, elTypeIndex becomes -1, meaning no type
                        // selection.
                        elTypeIndex.value = 0
                    } else {
                        elTypeIndex.value = -1
                    }
                }
            }
        ),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            color = textColor,
        )
    }
}
