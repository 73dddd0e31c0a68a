/*
 * Draws one year entry as clickable text, blue when selected and black otherwise. Its click runs
 * CusDatePickerYearClick, which receives the year, month and day state so that a year change can
 * rebuild the day list for the current month.
 */
package com.example.testcompose.old

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.ui.theme.mainBlueColor
import kotlin.jvm.internal.Ref

//年份item
internal class CusDatePickerYearItem(private val s: String, private val index: Int, private val yearIndex: MutableState<Int>, private val yearList: Ref.ObjectRef<List<String>>,
                                     private val monthList: Ref.ObjectRef<List<String>>, private val monthIndex: MutableState<Int>, private val dayList:MutableState<List<String>>) {

   @Composable
   operator fun invoke(scope: LazyItemScope) {
        // Reading yearIndex.value here makes this item recompose whenever another year is picked.
        val yearColor = if (yearIndex.value == index) {
            mainBlueColor
        } else {
            Color.Black
        }
        // indication = null removes the visual click feedback. The click action is recreated on
        // each recomposition rather than remembered.
        Text(
            text = "$s 年", modifier = Modifier
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = CusDatePickerYearClick(index, yearList, monthList, yearIndex,monthIndex, dayList)
                )
                .padding(10.dp),
            color = yearColor
        )
    }
}
