/*
 * Shows a modal bottom action sheet over a translucent dark backdrop and reports the user's choice
 * through a single callback. The backdrop and the sheet are stacked in one Box. A full-size
 * transparent layer underneath catches taps outside the sheet, and the sheet's Column sits on top
 * of it at the bottom. Each row maps to one ActionType. No state is kept here, so the caller
 * decides what happens next, including hiding the sheet.
 */
package com.ixnelor.imagic.widget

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.Util.clickNoRipple

/**
 * ActionCancel reaches selCallBack from two paths, the backdrop tap and the cancel row, so callers
 * cannot tell the two apart.
 */
@Composable
fun ActionSheet(selCallBack: (ActionType) -> Unit) {
    // The alpha byte 0x46 is 70 of 255, so the black overlay is roughly 27% opaque. The rows fill
    // the full width, so BottomEnd effectively just pins the sheet to the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0x46000000)),
        contentAlignment = Alignment.BottomEnd

    ) {

        // Tapping the dimmed area outside the sheet cancels it
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickNoRipple {
                    selCallBack(ActionType.ActionCancel)
                },
            contentAlignment = Alignment.TopStart
        ) {

        }

        // The empty click handler consumes taps on the sheet itself. The Column is declared after
        // the backdrop layer, so it is drawn above it and receives hits first, which keeps taps on
        // the sheet from falling through and cancelling it.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp))
                .clickNoRipple {

                }
                .background(
                    color = Color(0xFFF5F6F7)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Passing indication = null suppresses the ripple, matching the clickNoRipple style
            // used on the other layers.
            val editSource = MutableInteractionSource()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .background(
                        color = Color(0xFFF5F6F7)
                    ).clickable(editSource, indication = null, onClick = {
                        selCallBack(ActionType.ActionEdit)
                    })
                    ,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "编辑", fontSize = 16.sp)
            }
            // Padding is applied before background, so the 0.5 dp hairline is inset 15 dp on each
            // side. The Column's grey shows through at the ends.
            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .height(0.5f.dp)
                    .background(
                        color = Color(0xFFDCDFE3)
                    )
            )
            val deleteSource = MutableInteractionSource()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .background(
                        color = Color(0xFFF5F6F7)
                    ).clickable(deleteSource, indication = null, onClick = {
                        selCallBack(ActionType.ActionDelete)
                    }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "删除", fontSize = 16.sp)
            }

            // The cancel row has a white background, unlike the grey edit and delete rows, and no
            // divider separates it from delete.
            val cancelSource = MutableInteractionSource()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .background(
                        color = Color.White
                    ).clickable(cancelSource, indication = null, onClick = {
                        selCallBack(ActionType.ActionCancel)
                    }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "取消", fontSize = 16.sp)
            }
            // This white 15 dp spacer continues the cancel row's colour down to the sheet's bottom
            // edge.
            Spacer(
                modifier = Modifier
                    .height(15.dp)
                    .fillMaxWidth()
                    .background(
                        color = Color.White
                    )
            )
        }
    }
}
