/*
 * Renders one operation record as a white rounded card showing the platform type name, upload
 * time, instructions, SN and the response body. The response body is measured twice. An invisible
 * copy, capped at four lines, reports its line count through onTextLayout. That count decides
 * whether the visible copy is cut to three lines with a "show all" button over its end, or shown
 * in full. The three saved flags hold this across recomposition, and tapping the button expands
 * the text for good.
 */
package com.ixnelor.imagic.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.service.DocAccess.OperationRecordItem
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.rightNormalColor

@Composable
fun AccessOperationRecordItem(operationModel: OperationRecordItem) {

    // Last measured line count of the hidden copy. Because that copy has maxLines = 4, the value
    // never exceeds 4, so 4 means "more than three lines". It is 0 until the first layout.
    val realLineCount = rememberSaveable { mutableStateOf(0) }
    // Starts true, so the first frame draws the response collapsed to three lines with the button
    // shown, before any measurement exists.
    val isShowMoreBtn = rememberSaveable { mutableStateOf(true) }
    // Latch set once the user expands the text. After that, measurement can no longer bring the
    // button back.
    val isClickBtn = rememberSaveable { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clip(RoundedCornerShape(10.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Invisible copy of the response text, used only to measure its real line count. The
            // padding gives it the width of the shown text in the column below.
            Text(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
                    .alpha(0f),
                text = "响应数据: ${operationModel.respBody}",
                fontSize = 15.sp,
                maxLines = 4,
                softWrap = true,
                color = Color.Transparent,
                onTextLayout = remember(
                    realLineCount,
                    isClickBtn,
                    isShowMoreBtn
                ) {
                    {
                        // Runs on every layout of the hidden text, so the count follows changes in
                        // width or content.
                        realLineCount.value = it.lineCount
                        // Without this guard, the next layout after a tap would set the button
                        // back to visible and collapse the text again.
                        if (!isClickBtn.value) {
                            // Example: a six-line response measures as 4, so the button shows. A
                            // two-line response measures as 2, so the button is hidden.
                            isShowMoreBtn.value = realLineCount.value >= 4
                        }
                    }
                },
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Null fields fall back to an empty string, so the header row still lays out.
                    Text(
                        text = operationModel.platformTypeName ?: "",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(text = operationModel.whenUpload ?: "", fontSize = 14.sp)
                }
                Text(
                    modifier = Modifier.padding(vertical = 6.dp),
                    text = operationModel.instructions ?: "",
                    fontSize = 15.sp,
                )
                Text(
                    modifier = Modifier.padding(bottom = 6.dp),
                    text = "SN: ${operationModel.sn}",
                    fontSize = 15.sp,
                    color = rightNormalColor,
                )
                // animateContentSize makes the change from three lines to the full height an
                // animated resize rather than a jump.
                Box(
                    contentAlignment = Alignment.BottomEnd,
                    modifier = Modifier.animateContentSize(),
                ) {
                   // Example: a count of 2 gives 3, which fits the text anyway. A count of 4
                   // before the tap gives 3 because the button is showing. After the tap the flag
                   // is false and 4 is not in 1 to 3, so the limit becomes Int.MAX_VALUE. A count
                   // of 0 with the button hidden would also give the full text.
                   val maxLines = if (realLineCount.value == 1 || realLineCount.value == 2 || realLineCount.value == 3 || isShowMoreBtn.value) {
                       3
                   } else {
                       Int.MAX_VALUE
                   }
                    Text(
                        modifier = Modifier
                            .fillMaxSize(),
                        text = "响应数据: ${operationModel.respBody}",
                        fontSize = 15.sp,
                        color = rightNormalColor,
                        maxLines = maxLines,
                    )
                    // The button sits at the bottom-end corner over the last line, and its white
                    // background covers the text beneath it while it shows.
                    Text(
                        modifier = Modifier
                            .alpha(if (isShowMoreBtn.value) 1f else 0f)
                            .background(Color.White)
                            .clickable(
                                onClick = remember(isShowMoreBtn, isClickBtn) {
                                    {
                                        // Hiding the button changes the maxLines choice above on
                                        // the next recomposition, which expands the text.
                                        isShowMoreBtn.value = false
                                        isClickBtn.value = true
                                    }
                                },
                                indication = null,
                                interactionSource = MutableInteractionSource(),
                            ),
                        text = "查看全部",
                        fontSize = 15.sp,
                        color = mainBlueColor
                    )
                }

            }
        }
    }

}
