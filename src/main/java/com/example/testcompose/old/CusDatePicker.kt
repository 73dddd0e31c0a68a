/*
 * Shows a bottom-sheet date picker over a dimmed backdrop, with side-by-side lists of years,
 * months and days, and reports the choice through selCallBack. The selection is held in three
 * remembered indexes into the string lists from getYearList, getMonthList and getDaysList. Tapping
 * a year or month rebuilds the day list and clamps the day index so it stays in range. Confirming
 * sends the date as year-MM-dd, while cancelling or tapping outside the sheet sends an empty
 * string.
 */
package com.example.testcompose.old

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.ui.theme.mainBlueColor

import java.util.Calendar

@Composable
fun CusDatePicker(selCallBack: (String) -> Unit) {
    // Calendar.getInstance() uses the default time zone, so the preselected day is the device's
    // local date.
    val calendar = Calendar.getInstance()
    val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
    val currentMonth = calendar.get(Calendar.MONTH)
    // Index 10 is the current year: the list holds ten years before and ten after it
    var currentYearIndex by remember { mutableStateOf(10) }
    // Calendar.MONTH is 0-based and monthList holds "1".."12", so the raw month is already the
    // right index: index 0 shows "1".
    var currentMonthIndex by remember { mutableStateOf(currentMonth) }
    // DAY_OF_MONTH is 1-based, so day 15 becomes index 14 in dayList.
    var currentDayIndex by remember { mutableStateOf(currentDay - 1) }
    val yearList = getYearList()
    val monthList = getMonthList()
    // These values only feed the initial dayList: dayList is remembered, so recompositions keep
    // the stored list, and only the year and month click handlers replace it.
    val year = Integer.parseInt(yearList[currentYearIndex])
    val month = Integer.parseInt(monthList[currentMonthIndex])
    var dayList by remember {
        mutableStateOf(
            getDaysList(year, month)
        )
    }
    val yearListState = rememberLazyListState()
    val monthListState = rememberLazyListState()
    val dayListState = rememberLazyListState()
    // Keyed on Unit, this runs once when the picker enters composition and scrolls each column so
    // its preselected item is at the top. Later taps change the highlight without scrolling.
    LaunchedEffect(key1 = Unit) {
        yearListState.scrollToItem(currentYearIndex)
        monthListState.scrollToItem(currentMonthIndex)
        dayListState.scrollToItem(currentDayIndex)
    }
    // An empty string marks a cancel rather than a date. Remembering the lambda keyed on
    // selCallBack keeps the same lambda until the callback changes.
    val onCancel = remember(selCallBack) {
        { selCallBack("") }
    }
    // Reads the indexes at tap time and zero-pads the month and day to two digits. For example,
    // month "3" and day "7" give <year>-03-07, and the year string is used as is.
    val onConfirm = {
        val month = monthList[currentMonthIndex]
        val day = dayList[currentDayIndex]
        selCallBack(
            "${yearList[currentYearIndex]}-${
                String.format(
                    "%02d",
                    Integer.parseInt(month)
                )
            }-${String.format("%02d", Integer.parseInt(day))}"
        )
    }
    // The translucent black fill dims the screen behind the picker, and BottomEnd alignment keeps
    // the sheet at the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000)),
        contentAlignment = Alignment.BottomEnd,
    ) {
        // A full-size layer under the sheet, so a tap outside the sheet cancels. It is declared
        // before the Column, so the sheet is drawn above it.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickNoRipple { onCancel() },
            contentAlignment = Alignment.TopStart,
            content = {
            })
        Column(
            modifier = Modifier
                .clickNoRipple {
                }
                .clip(
                    RoundedCornerShape(
                        topStart = 13.dp,
                        topEnd = 13.dp
                    )
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                            onCancel()
                        },
                    contentAlignment = Alignment.TopStart,
                    content = {
                        Text(text = "取消", fontSize = 15.sp)
                    })
                Text(
                    modifier = Modifier.weight(1f),
                    text = "请选择日期",
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            onConfirm()
                        },
                    contentAlignment = Alignment.TopStart,
                    content = {
                        Text(
                            text = "确定",
                            color = mainBlueColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    })
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows a live preview of the selection in year年month月day日 form, which recomposes
                // after each tap because it reads the three index states.
                Text(
                    text = "${yearList[currentYearIndex]}年${monthList[currentMonthIndex]}月${dayList[currentDayIndex]}日"
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // The fixed 200dp height bounds the three LazyColumns so that they scroll instead of
            // growing, and each column takes an equal third of the width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = yearListState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    yearList.forEachIndexed { index, yearText ->
                        item {
                            Text(
                                text = yearText,
                                modifier = Modifier
                                    .padding(vertical = 10.dp)
                                    .clickNoRipple {
                                        // The day list is rebuilt for the new year, and the day
                                        // index is clamped. With February selected, day 29 (index
                                        // 28) becomes index 27 when a non-leap year is chosen.
                                        currentYearIndex = index
                                        dayList = getDaysList(
                                            Integer.parseInt(yearList[currentYearIndex]),
                                            Integer.parseInt(monthList[currentMonthIndex])
                                        )
                                        currentDayIndex = minOf(currentDayIndex, dayList.size - 1)
                                    },
                                color = if (currentYearIndex == index) mainBlueColor else Color.Black
                            )
                        }
                    }
                }
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = monthListState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    monthList.forEachIndexed { index, monthText ->
                        item {
                            Text(
                                text = monthText,
                                modifier = Modifier
                                    .padding(vertical = 10.dp)
                                    .clickNoRipple {
                                        // Same rebuild and clamp as for the year. Day 31 (index
                                        // 30) followed by choosing month 4 gives a 30-day list, so
                                        // minOf(30, 29) moves the selection to day 30.
                                        currentMonthIndex = index
                                        dayList = getDaysList(
                                            Integer.parseInt(yearList[currentYearIndex]),
                                            Integer.parseInt(monthList[currentMonthIndex])
                                        )
                                        currentDayIndex = minOf(currentDayIndex, dayList.size - 1)
                                    },
                                color = if (currentMonthIndex == index) mainBlueColor else Color.Black
                            )
                        }
                    }
                }
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    state = dayListState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Items come from the current dayList, so the day column grows or shrinks with
                    // the selected month.
                    dayList.forEachIndexed { index, dayText ->
                        item {
                            Text(
                                text = dayText,
                                modifier = Modifier
                                    .padding(vertical = 10.dp)
                                    .clickNoRipple {
                                        // Only the index moves here and dayList stays the same, so
                                        // the index is always one of the shown items.
                                        currentDayIndex = index
                                    },
                                color = if (currentDayIndex == index) mainBlueColor else Color.Black
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Builds 21 ascending year strings: year-10 through year-1, then the current year at index 10,
 * then year+1 through year+10.
 */
fun getYearList(): List<String> {
    val year = Calendar.getInstance().get(Calendar.YEAR)
    val yearList = mutableListOf<Int>()
    for (i in 10 downTo 1) {
        yearList.add(year - i)
    }
    yearList.add(year)
    for (i in 0 until 10) {
        yearList.add(year + i + 1)
    }
    return yearList.map {
        it.toString()
    }
}

/**
 * Month strings are unpadded, and index i holds month i+1.
 */
fun getMonthList(): List<String> {
    return (1..12).map { it.toString() }
}

fun getDaysList(year: Int, month: Int): List<String> {
    val calendar = Calendar.getInstance()
    // month is 1-based while Calendar months are 0-based, so this is the first day of the following month;
    // stepping back one day gives the last day of the requested month
    calendar.set(year, month, 1)
    // For example, month 2 in a non-leap year sets March 1, and one day back is February 28,
    // giving 28 entries. Month 12 is out of Calendar's 0..11 range, and the lenient default
    // calendar rolls it to January 1 of the next year, so stepping back gives December 31.
    calendar.add(Calendar.DAY_OF_MONTH, -1)
    val lastDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

    return (1..lastDayOfMonth).map {
        it.toString()
    }
}
