/*
 * Draws one tappable white card for a single DocNewItemModel, built as a Column of rows: a title
 * row, then four label/value rows for online status, contract number, gateway ID and address. The
 * whole card reports taps through itemCallBack, while the small icon in the title row reports
 * through moreCallBack. Null fields turn into an empty string or a placeholder, so the card never
 * shows the text "null". The top-level colours, font size and start padding are shared by the
 * value rows so that they look the same.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.ui.theme.leftNormalColor
import com.ixnelor.imagic.ui.theme.rightNormalColor

/**
 * The status row picks between these two colours using docModel.deviceStatus.
 */
val onlineColor = Color(0xFF2ACE37)
val offLineColor = Color(0xFFFF5F5F)
/**
 * Labels and values both use this size, so each pair lines up on one baseline.
 */
val fontSizeSp = 15.sp
val startPadding = PaddingValues(start = 10.dp)

/**
 * The caller owns both callbacks, and this function only forwards taps to them.
 */
@Composable
fun DataAddNewItem(
    docModel: DocNewItemModel,
    itemCallBack: () -> Unit,
    moreCallBack: () -> Unit
) {
    // The order of the modifiers matters. clip comes before background so the white fill follows
    // the rounded corners. clickable comes after padding, so the tap area is the content inside
    // the 12dp inset. indication = null turns off the ripple.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(12.dp)
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = itemCallBack
            )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // isNullOrEmpty treats both null and "" as missing and shows the placeholder label
                // in their place, so the value handed to Text is never null.
                val deviceName = if (docModel.name.isNullOrEmpty()) "未填写" else docModel.name
                // weight(1f) gives the name all the width the icon and spacer leave over, so a
                // long name is cut short with an ellipsis and does not push the icon out of the
                // row.
                Text(
                    text = deviceName!!,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF2F3031),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(14.dp))
                // This icon has its own clickable inside the card's clickable. A tap on it is
                // handled here and runs moreCallBack, not itemCallBack.
                Image(
                    painter = painterResource(id = R.drawable.data_more_hori),
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(20.dp, 5.dp)
                        .clickable(
                            indication = null,
                            interactionSource = MutableInteractionSource(),
                            onClick = moreCallBack
                        ),
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(text = "在线状态:", color = leftNormalColor, fontSize = fontSizeSp)
                // One Boolean sets both the word and its colour, so the two always agree: true
                // gives the online text in green and false gives the offline text in red.
                Text(
                    text = if (docModel.deviceStatus) "在线" else "离线",
                    modifier = Modifier.padding(startPadding),
                    color = if (docModel.deviceStatus) onlineColor else offLineColor,
                    fontSize = fontSizeSp,
                    maxLines = 1,
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(text = "项目合同号:", color = leftNormalColor, fontSize = fontSizeSp)
                // A null contract shows as an empty value next to its label. The label is still
                // drawn.
                Text(
                    text = docModel.contract ?: "",
                    modifier = Modifier.padding(startPadding),
                    color = rightNormalColor,
                    fontSize = fontSizeSp,
                    maxLines = 1,
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(text = "网关ID:", color = leftNormalColor, fontSize = fontSizeSp)
                // The gateway ID comes from docModel.sn, and null shows as empty.
                Text(
                    text = docModel.sn ?: "",
                    modifier = Modifier.padding(startPadding),
                    color = rightNormalColor,
                    fontSize = fontSizeSp,
                    maxLines = 1,
                )
            }
            // Only this row fills the full width, which gives the two-line address room to wrap
            // before it is cut short.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(text = "设备地址:", color = leftNormalColor, fontSize = fontSizeSp)
                // The two parts are joined with no separator. For example, fullAddress "North
                // District" and detailAddress "Unit 3" give "North DistrictUnit 3". A null part
                // adds nothing, and text longer than two lines ends in an ellipsis.
                Text(
                    text = (docModel.fullAddress ?: "") + (docModel.detailAddress ?: ""),
                    modifier = Modifier.padding(startPadding),
                    color = rightNormalColor,
                    fontSize = fontSizeSp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}
