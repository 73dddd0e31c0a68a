/*
 * Handles a year click. It stores the year position, then rebuilds the day list for that year and
 * the currently selected month, parsing both from the shared string lists.
 */
package com.example.testcompose.old

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

//点击
internal class CusDatePickerYearClick(index: Int, yearList: Ref.ObjectRef<List<String>>, monthList: Ref.ObjectRef<List<String>>, yearIndex: MutableState<Int>, monthIndex: MutableState<Int>, dayList: MutableState<List<String>>) :
    Function0<Unit> {
    private val index: Int = index
    private val yearList: Ref.ObjectRef<List<String>> = yearList
    private val monthList: Ref.ObjectRef<List<String>> = monthList
    private val yearIndex: MutableState<Int> = yearIndex
    private val monthIndex: MutableState<Int> = monthIndex
    private val dayList:MutableState<List<String>> = dayList

    /**
     * The day list reads the year through index directly, so it does not depend on the yearIndex
     * write that comes before it.
     */
    override fun invoke() {
        //记录当前选中年
        yearIndex.value = index
        //根据年份更新对应的日期
        dayList.value = getDaysList(yearList.element[index].toInt(),monthList.element[monthIndex.value].toInt())
    }
}
