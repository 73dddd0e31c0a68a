/*
 * A click action that writes its day position into the shared selected-day state.
 */
package com.example.testcompose.old

import androidx.compose.runtime.MutableState

internal class CusDatePickerDayClick(private val index: Int, private val dayIndex: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
//记住当前天
        dayIndex.value = index
    }
}
