/*
 * Holds a dialog body as a composable lambda in an object field, so callers can pass it into a
 * slot without declaring their own composable function. The body is a white card, 260 by 120 dp
 * with 13 dp rounded corners. It stacks a centred prompt, a thin horizontal rule, and a row of two
 * text labels split by a vertical rule. No state is kept or shared, and every size and colour is a
 * constant.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object CusDialogLambdas {
    // Delete-confirmation dialog content; both buttons have no action.
    @JvmField
    val deleteConfirmCard: @Composable () -> Unit =
        {
            Column(
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(13.dp))
                        .background(Color.White)
                        .width(260.dp)
                        .height(120.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 28 dp padding above and below the 16 sp prompt takes up most of the fixed
                // 120 dp height, which leaves the rest for the label row.
                Text(
                    text = "确定要删除此档案吗?",
                    modifier = Modifier.padding(vertical = 28.dp),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )
                // A full-width rule under the prompt, held to 0.5 dp thick by the height set in
                // this modifier.
                Divider(
                    modifier =
                        Modifier
                            .background(color = Color(0xFFDCDFE3))
                            .fillMaxWidth()
                            .height(0.5.dp),
                )
                // SpaceEvenly gives equal gaps around the two labels and the vertical rule, so the
                // rule sits centred only while both labels have similar widths, as two characters
                // each at 15 sp do.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With indication set to null, a tap shows no ripple or pressed effect; the
                    // MutableInteractionSource is not remembered, so each recomposition makes a
                    // new one.
                    Text(
                        text = "取消",
                        modifier =
                            Modifier.clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                            ) {

                            },
                        fontSize = 15.sp,
                        color = Color.Black,
                        textAlign = TextAlign.Center,
                    )
                    // fillMaxHeight makes this rule as tall as the Row, and the Row, having no
                    // height of its own, wraps its tallest label.
                    Divider(
                        modifier =
                            Modifier
                                .background(color = Color(0xFFDCDFE3))
                                .fillMaxHeight()
                                .width(0.5.dp),
                    )
                    // The same tap setup as the cancel label, but drawn in red to set it apart
                    // from the black one.
                    Text(
                        text = "确定",
                        modifier =
                            Modifier.clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                            ) {

                            },
                        fontSize = 15.sp,
                        color = Color.Red,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
}
