/*
 * Renders one gateway card for a DocAccessItem and reports the access action the user taps through
 * accessCallBack. Whether the item counts as connected to a platform depends only on whether
 * platformName is non-empty. That value is copied into accessRecordName on every recomposition,
 * and that one test picks both the access status text and which buttons appear at the bottom. With
 * a platform name, three buttons map their list index to an AccessType; without one, a single
 * full-width button sends AccessType.AccessImediate. A null deviceStatus is shown the same way as
 * false.
 */
package com.ixnelor.imagic.components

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.service.DocAccess.DocAccessItem
import com.ixnelor.imagic.ui.theme.leftNormalColor
import com.ixnelor.imagic.ui.theme.mainBlueColor

@Composable
fun DataAccessItem(accItemModel: DocAccessItem, accessCallBack: (AccessType) -> Unit) {
    // Order matters here: the click handler below maps each label's position to an AccessType, so
    // index 0 sends AccessRecord, 1 sends RunRecord and 2 sends AccessCancel; reordering these
    // entries changes which action each label fires.
    val list = listOf("接入记录", "运行记录", "取消接入")
    // The remembered state is overwritten from the model on every recomposition, so it always
    // mirrors the current item rather than keeping an earlier value.
    val accessRecordName = remember {
        mutableStateOf("")
    }
    // A null platformName becomes an empty string, which the rest of the card reads as "not
    // connected".
    accessRecordName.value = accItemModel.platformName ?: ""
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(12.dp)
            .clickable(indication = null, interactionSource =MutableInteractionSource() ) {

            }) {
        Column(modifier = Modifier.fillMaxSize()) {   // 内容部分
            // 标题 网关名称
            Row {
                // weight(1f) lets the name take the row's free width, and long names are cut to
                // one line with an ellipsis.
                Text(
                    text = accItemModel.name ?: "",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF2F3031), fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // 在线状态 网关 SN
            val stateText = when (accItemModel.deviceStatus) {
                // A null deviceStatus falls through to the else branch and reads as offline, the
                // same as false.
                true -> {
                    "在线"
                }

                false -> {
                    "离线"
                }

                else -> {
                    "离线"
                }
            }

            // The colour follows the same three cases as stateText, so text and colour stay in
            // step; for example, null gives offLineColor.
            val stateColor = when (accItemModel.deviceStatus) {
                true -> {
                    onlineColor
                }

                false -> {
                    offLineColor
                }

                else -> {
                    offLineColor
                }
            }
            Row(modifier = Modifier.padding(top = 8.dp)) {
                Text(text = "在线状态:", color = leftNormalColor, fontSize = fontSizeSp)
                Text(
                    text = stateText,
                    modifier = Modifier.padding(startPadding),
                    color = stateColor,
                    maxLines = 1,
                    fontSize = fontSizeSp,
                )
            }
            Row(modifier = Modifier.padding(top = 8.dp)) {
                Text(text = "网关ID:", color = leftNormalColor, fontSize = fontSizeSp)
                Text(
                    text = accItemModel.sn ?: "",
                    modifier = Modifier.padding(startPadding),
                    color = leftNormalColor,
                    maxLines = 1,
                    fontSize = fontSizeSp,
                )
            }
            // 项目合同号 contract
            Row(modifier = Modifier.padding(top = 8.dp)) {
                Text(text = "项目合同号:", color = leftNormalColor, fontSize = fontSizeSp)
                Text(
                    text = accItemModel.contract ?: "",
                    modifier = Modifier.padding(startPadding),
                    color = leftNormalColor,
                    maxLines = 1,
                    fontSize = fontSizeSp,
                )
            }
            // 接入状态 平台接入名称
            Row(modifier = Modifier.padding(top = 8.dp)) {
                Text(text = "接入状态:", color = leftNormalColor, fontSize = fontSizeSp)
                // An empty name shows the "未接入" placeholder, and the next line tints it with
                // offLineColor; for example, platformName null becomes "", which shows the
                // placeholder in the offline colour.
                val text = accessRecordName.value.ifEmpty { "未接入" }
                val color = if (accessRecordName.value.isEmpty()) offLineColor else leftNormalColor
                Text(
                    text = text,
                    modifier = Modifier.padding(startPadding),
                    color = color,
                    maxLines = 1,
                    fontSize = fontSizeSp,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // 接入记录 运行记录
            Row(
            ) {
                // fillMaxSize with SpaceBetween spreads the three buttons across the width, with
                // the first and last buttons at the edges.
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // This uses the same emptiness test as the status row, so the card never shows
                    // the three record buttons while the status row reads "未接入".
                    if (accessRecordName.value.isNotEmpty()) {
                        list.forEachIndexed { index, s ->

                            Text(text = s,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(Color(0x0A537CED))
                                    .padding(horizontal = 17.dp, vertical = 6.dp)
                                    .clickable(indication = null,
                                        interactionSource = MutableInteractionSource()) {
                                        // index comes from forEachIndexed over list, and any index
                                        // other than 1 or 2 (here only 0) goes to AccessRecord.
                                        accessCallBack(when (index) {
                                            1 -> {
                                                AccessType.RunRecord
                                            }

                                            2 -> {
                                                AccessType.AccessCancel
                                            }

                                            else -> {
                                                AccessType.AccessRecord
                                            }
                                        })
                                    },
                                color = mainBlueColor,
                                fontSize = 14.sp)
                        }
                    } else {
                        // fillMaxWidth comes before padding, so this single button spans the card,
                        // and textAlign centres its label.
                        Text(text = "立即接入",
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(Color(0x0A537CED))
                                .fillMaxWidth()
                                .padding(vertical = 6.dp)
                                .clickable(indication = null,
                                    interactionSource = MutableInteractionSource()) {
                                    // This is the only path that sends AccessImediate, and it is
                                    // reached only when platformName was null or empty.
                                    accessCallBack(AccessType.AccessImediate)
                                },
                            color = mainBlueColor,
                            fontSize = 14.sp, textAlign = TextAlign.Center)
                    }
                }

            }
        }
    }
}
