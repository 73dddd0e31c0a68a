/*
 * Lays out a full-width, 50 dp row holding one centred, clickable number that shows the index plus
 * one, so index 0 reads 1. The row whose index equals doorIndexState is drawn in mainBlueColor and
 * any other row in black. A tap is handed to an FSDActionSheetDoorClick built from this row's
 * index, fdsModel and doorIndexState. Because the colour is read from doorIndexState, a change to
 * that state recomposes the row with its new colour.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.ui.theme.mainBlueColor

/**
 * One door row of a lazy list, drawn from its zero-based index.
 */
internal class FSDActionSheetDoorItem(
    val index: Int,
    val doorIndexState: MutableState<Int>,
    val fdsModel: FDSModel
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Example: with doorIndexState at 2, only the row of index 2, labelled 3, is blue.
            val textColor = if (doorIndexState.value == index) mainBlueColor else Color.Black
            // With indication = null, a tap draws no ripple.
            Text(
                text = "${index + 1}",
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(interactionSource = MutableInteractionSource(),
                        indication = null, onClick = FSDActionSheetDoorClick(index, fdsModel, doorIndexState)),
                color = textColor,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
