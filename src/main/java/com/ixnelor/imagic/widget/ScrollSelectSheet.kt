/*
 * Shows a dimmed full-screen overlay with a bottom sheet that lists strings and reports a choice
 * through selCallBack. Tapping a row only moves a remembered highlight index. The confirming label
 * then sends the highlighted string to the callback. Tapping the backdrop or the cancel label
 * sends an empty string instead. The caller gets one result per action and decides whether to
 * remove the overlay.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

@Composable
fun ScrollSelectSheet(
    selList:List<String>,
    selCallBack:(String)->Unit
) {

    // The outer box fills the screen behind a translucent tint and pins its later children to the
    // bottom end, so the sheet sits at the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000)),
        contentAlignment = Alignment.BottomEnd
    ) {

        // This full-size box is the first child, so the sheet is drawn over it. Taps that land
        // outside the sheet reach this handler and report an empty string, just like the cancel
        // label.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickNoRipple {
                    selCallBack.invoke("")
                },
            contentAlignment = Alignment.TopStart
        ) {
        }

        // The index starts at 0, so confirming without tapping any row returns the first entry. It
        // is remembered, so it survives recomposition while this call stays in the tree.
        var selIndex by remember {
            mutableStateOf(0)
        }

        // The sheet has a fixed height of 300dp. The header row and the 26dp bottom spacer take
        // their own heights, and the list gets whatever space is left.
        Column(modifier = Modifier
            .height(300.dp)
            .clickNoRipple { }
            .clip(RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
            .background(Color(0xfff5f6f7)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Text(
                    text = "取消",
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // Cancelling gives the caller the same empty string as a backdrop tap.
                            selCallBack.invoke("")
                        },
                    fontSize = 15.sp
                )


                Text(
                    text = "确定",
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // When the list is empty, indexing it with the starting index 0 would
                            // throw, so an empty string is reported instead.
                            if (selList.isEmpty()){
                                selCallBack.invoke("")
                            }else{
                                selCallBack.invoke(selList[selIndex])
                            }
                        },
                    color = mainBlueColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }


            LazyColumn(
            ) {
                // Each entry becomes its own item, and each item's click handler keeps that item's
                // index. For example, tapping the third row sets selIndex to 2, and confirming
                // then reports selList[2].
                selList.forEachIndexed { index,it->
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    // This only changes the highlight and the value that
                                    // confirming will send. The callback is not called here.
                                    selIndex = index
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // weight(1f) gives the text row the item's 50dp minus the 0.5dp
                            // divider below it.
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .weight(1f)
                                ,
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement  = Arrangement.Center
                            ) {
                                Text(
                                    text = it,
                                    color = if (selIndex == index) mainBlueColor else Color.Black,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.Center,
                                )
                            }
                            // The thin divider is inset 15dp on each side and closes every row,
                            // including the last.
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .padding(horizontal = 15.dp, vertical = 0.dp)
                                    .height(0.5.dp)
                                    .background(Color(0xffdcdfe3)),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                            }
                        }
                    }
                }
            }

            // The bottom spacer uses the sheet's own background color and leaves empty space under
            // the list.
            Spacer(
                modifier = Modifier
                    .height(26.dp)
                    .fillMaxWidth()
                    .background(Color(0xfff5f6f7))
            )
        }
    }
}
