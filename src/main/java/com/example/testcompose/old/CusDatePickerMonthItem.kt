/*
 * Draws one month entry as clickable text, blue when its position equals the shared month
 * selection and black otherwise. A click runs CusDatePickerMonthClick, which updates the month
 * selection and recalculates the day list from the year list and the year selection.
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

//月份item
internal class CusDatePickerMonthItem(private val s: String, private val index: Int, private val monthIndex: MutableState<Int>,
                                      private val yearList: Ref.ObjectRef<List<String>>, private val yearIndex: MutableState<Int>,
                                      private val dayList:MutableState<List<String>>) {

   @Composable
   operator fun invoke(scope: LazyItemScope) {

        // Reading monthIndex.value here makes this item recompose when the selection changes, so
        // picking another month recolours it.
        val yearColor = if (monthIndex.value == index) {
            mainBlueColor
        } else {
            Color.Black
        }

        // A new click action is built on every recomposition. It reads the year list box and the
        // year selection only when clicked.
        Text(
            text = "$s 月", modifier = Modifier
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = CusDatePickerMonthClick(index, yearList, monthIndex, yearIndex, dayList)
                )
                .padding(10.dp),
            color = yearColor
        )
    }
}
