/*
 * Handles a month click. It records the month position, then rebuilds the day list from the
 * selected year and the one-based month number.
 */
package com.example.testcompose.old

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class CusDatePickerMonthClick(private val index: Int, private val yearList: Ref.ObjectRef<List<String>>,
                                       private val monthIndex: MutableState<Int>, private val yearIndex: MutableState<Int>,
                                       private val dayList:MutableState<List<String>>) : Function0<Unit> {
    /**
     * The month number is index plus one, so index 0 passes month 1.
     */
    override fun invoke() {
        //记住当前月份
        monthIndex.value = index
        //根据月份更新日期
        dayList.value = getDaysList(yearList.element[yearIndex.value].toInt(),index+1)
    }
}
