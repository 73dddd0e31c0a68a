/*
 * Shows a home-screen summary card with three figures from a HomeOperationItem: an elevator count,
 * a total run count and a total run time. The run count and run time each pass through the same
 * threshold ladder, which turns them into a short value and a Chinese magnitude unit. The results
 * go into remembered state strings that the layout below reads. The card is a set of nested rows
 * around three matching columns, each with a round icon, a gray label and a bold figure.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.QIANWANCONST
import com.ixnelor.imagic.Util.WANCONST
import com.ixnelor.imagic.Util.YICONST
import com.ixnelor.imagic.service.home.HomeOperationItem

/**
 * Apart from the four remembered strings, everything shown comes from operationData, and the
 * figures are recomputed on each composition.
 */
@Composable
fun HomeElState(operationData: HomeOperationItem) {
    // Both strings start empty. If eleTotalRunNum is null on the first composition, the run count
    // column shows only its label. On later null values the last formatted text stays, because
    // remember keeps it.
    var runCountValue by remember { mutableStateOf("") }
    var runCountUnit by remember { mutableStateOf("") }
    // Runs on every composition where the count is non-null and overwrites both state strings with
    // newly formatted text.
    operationData.eleTotalRunNum?.let {
        val runCount = it.toDouble()
        // Branches are tested from the largest constant down, so the first matching threshold
        // wins. This only yields the ranges in the comments if YICONST > QIANWANCONST > WANCONST.
        // A value equal to a constant is not greater than it and falls to the next branch, so a
        // count exactly equal to QIANWANCONST is divided by WANCONST.
        when {
            runCount > YICONST -> { // 数值大于 YICONST
                val value = runCount / YICONST
                // One decimal, rounded, so a quotient of 2.46 becomes "2.5". String.format uses
                // the default locale, so some locales print a comma as the decimal separator.
                runCountValue = "%.1f".format(value)
                runCountUnit = "亿"
            }
            runCount > QIANWANCONST -> { // 数值在 (QIANWANCONST, YICONST]
                val value = runCount / QIANWANCONST
                runCountValue = "%.1f".format(value)
                runCountUnit = "千万"
            }
            runCount > WANCONST -> { // 数值在 (WANCONST, QIANWANCONST]
                val value = runCount / WANCONST
                runCountValue = "%.1f".format(value)
                runCountUnit = "万"
            }
            else -> { // 数值小于等于 WANCONST
                val value = runCount
                // Counts that reach this branch are not divided but still get one decimal, so a
                // count of 37 here is shown as "37.0" with no unit.
                runCountValue = "%.1f".format(value)
                runCountUnit = ""
            }
        }
    }

    // Same state scheme as the run count pair: empty until eleTotalRunTime is first non-null, and
    // unchanged while it is null.
    var runTimeValue by remember { mutableStateOf("") }
    var runTimeUnit by remember { mutableStateOf("") }
    // Same ladder and formatting as the run count above, applied to eleTotalRunTime.
    operationData.eleTotalRunTime?.let {
        val runTime = it.toDouble()
        when {
            runTime > YICONST -> { // 数值大于 YICONST
                val value = runTime / YICONST
                runTimeValue = "%.1f".format(value)
                runTimeUnit = "亿"
            }
            runTime > QIANWANCONST -> { // 数值在 (QIANWANCONST, YICONST]
                val value = runTime / QIANWANCONST
                runTimeValue = "%.1f".format(value)
                runTimeUnit = "千万"
            }
            runTime > WANCONST -> { // 数值在 (WANCONST, QIANWANCONST]
                val value = runTime / WANCONST
                runTimeValue = "%.1f".format(value)
                runTimeUnit = "万"
            }
            else -> { // 数值小于等于 WANCONST
                val value = runTime
                runTimeValue = "%.1f".format(value)
                runTimeUnit = ""
            }
        }
    }

    // The outer row gives the card a 15dp margin on both sides across the full width.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp)) {
        // clip comes before background so that the white fill itself gets the 13dp rounded
        // corners.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(13.dp))
                .background(Color.White),
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 15.dp)
                    .fillMaxSize()
            ) {
                // SpaceAround gives each of the three columns equal space around it, so they sit
                // evenly across the card whatever their widths.
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // A 43dp icon clipped to a circle. A null contentDescription marks it as
                        // decorative for accessibility services.
                        Image(
                            modifier = Modifier
                                .size(43.dp)
                                .clip(CircleShape),
                            painter = painterResource(R.drawable.home_state_elcount),
                            contentDescription = null
                        )
                        Text(
                            modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
                            text = "电梯数量(部)",
                            color = Color(0xFF9FA3A8),
                            fontSize = TextUnit(
                                value = 13f,
                                type = TextUnitType.Sp
                            )
                        )
                        // A span draws the figure at 24sp, bold and black, overriding the 12sp
                        // gray set on the Text that shows it.
                        val annotatedRunCount = buildAnnotatedString {
                            // 应用小标题样式
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Black,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                // A null elevatorNumbers shows nothing. The value is shown as
                                // given, without the unit formatting used in the other two
                                // columns.
                                append(
                                    operationData.elevatorNumbers ?: ""
                                )
                            }
                        }
                        Text(
                            text = annotatedRunCount,
                            color = Color(0xFF6A6E72),
                            fontSize = TextUnit(
                                value = 12f,
                                type = TextUnitType.Sp
                            )
                        )
                    }
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            modifier = Modifier
                                .size(43.dp)
                                .clip(CircleShape),
                            painter = painterResource(R.drawable.home_state_totalcount),
                            contentDescription = null
                        )
                        Text(
                            modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
                            text = "运行总数(次)",
                            color = Color(0xFF9FA3A8),
                            fontSize = TextUnit(
                                value = 13f,
                                type = TextUnitType.Sp
                            )
                        )
                        // Each column builds its own annotatedRunCount inside its own lambda
                        // scope, so the repeated name does not clash.
                        val annotatedRunCount = buildAnnotatedString {
                            // 应用小标题样式
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Black,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(
                                    runCountValue
                                )
                            }
                            // Appended outside withStyle, so the unit takes the Text's 12sp gray
                            // style and reads smaller than the figure, e.g. a bold "3.2" followed
                            // by a small "万".
                            append(runCountUnit)
                        }
                        Text(
                            text = annotatedRunCount,
                            color = Color(0xFF6A6E72),
                            fontSize = TextUnit(
                                value = 12f,
                                type = TextUnitType.Sp
                            )
                        )
                    }
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Image(
                            modifier = Modifier
                                .size(43.dp)
                                .clip(CircleShape),
                            painter = painterResource(R.drawable.home_state_badcount),
                            contentDescription = null
                        )
                        Text(
                            modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
                            text = "运行时间(天)",
                            color = Color(0xFF9FA3A8),
                            fontSize = TextUnit(
                                value = 13f,
                                type = TextUnitType.Sp
                            )
                        )
                        val annotatedRunCount = buildAnnotatedString {
                            // 应用小标题样式
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Black,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(
                                    runTimeValue
                                )
                            }
                            // As in the run count column, the unit is plain 12sp gray text after
                            // the bold figure. With an empty unit only the figure shows.
                            append(runTimeUnit)
                        }
                        Text(
                            text = annotatedRunCount,
                            color = Color(0xFF6A6E72),
                            fontSize = TextUnit(
                                value = 12f,
                                type = TextUnitType.Sp
                            )
                        )
                    }

                }
            }
        }
    }
}
