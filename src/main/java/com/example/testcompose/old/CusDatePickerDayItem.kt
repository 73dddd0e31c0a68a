/*
 * Draws one day entry of a picker list as clickable text. The text is coloured by whether its
 * position matches the shared selected-day state, and a click stores that position through
 * CusDatePickerDayClick.
 */
package com.example.testcompose.old

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.ui.theme.mainBlueColor

//日item
internal class CusDatePickerDayItem(private val s: String, private val index: Int, private val dayIndex: MutableState<Int>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading dayIndex.value here makes this item recompose when the selection changes, so
        // only the matching position turns blue.
        val yearColor = if (dayIndex.value == index) {
            mainBlueColor
        } else {
            Color.Black
        }
        // Clicks show no ripple because indication is null. The click action is remembered per
        // state and index, so recomposition reuses the same object.
        Text(
            text = "$s 日",
            modifier = Modifier
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = remember(dayIndex, index) { CusDatePickerDayClick(index, dayIndex) }
                )
                .padding(10.dp), color = yearColor
        )
    }
}
