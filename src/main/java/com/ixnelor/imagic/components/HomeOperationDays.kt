/*
 * Shows a single centered label at the bottom of a full-width, 90dp-tall area, reading 运行, a
 * number, then 天. The number is a fixed literal drawn in mainBlueColor on a white pill-shaped
 * background, and callers can only add outer modifiers.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.ui.theme.mainBlueColor

@Composable
fun HomeOperationDays(
    modifier: Modifier = Modifier
) {
    // Bottom arrangement pins the Row to the lower edge of the fixed 90dp height. Start alignment
    // has no visible effect because the Row fills the width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(90.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // 底部居中 Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            // Only the middle span sets its own color. Both text parts use the Text's black color.
            val annotatedString = buildAnnotatedString {
                append("运行")

                withStyle(style = SpanStyle(color = mainBlueColor)) {
                    append("12345.22")
                }
                append("天")
            }

            // Clip comes before background so the white fill takes the CircleShape outline.
            // Padding comes after so the 20dp and 8dp of space sit inside the pill.
            Text(
                text = annotatedString,
                modifier = Modifier
                    .clip(CircleShape) // 圆角矩形
                    .background(Color.White) // 背景色
                    .padding(horizontal = 20.dp, vertical = 8.dp), // 内部留白
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.W700
            )
        }
    }
}
