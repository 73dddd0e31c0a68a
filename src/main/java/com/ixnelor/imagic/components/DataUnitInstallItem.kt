/*
 * Renders one rounded white card for a UnitInstallItem: a bold name row with a trailing "more"
 * icon, then label/value rows for licence number, contact name, phone and address. The composable
 * keeps no state of its own. It only reads the model and passes that same model back through one
 * of two callbacks, so the caller decides what a tap on the card or on the icon does. Each
 * nullable model field is shown as an empty string, never as the text "null".
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.ui.theme.leftNormalColor
import com.ixnelor.imagic.ui.theme.rightNormalColor

@Composable
public fun DataUnitInstallItem(model: UnitInstallItem,itemCallBack: (UnitInstallItem) -> Unit,moreCallBack: (UnitInstallItem) -> Unit) {
    // Interaction source for the whole card. It is passed with indication = null, so a tap gives
    // no ripple or press highlight.
    val interactionSource = MutableInteractionSource()
    // The modifier order matters: clip comes before background, so the white fill takes the 10dp
    // rounded corners. The padding comes before clickable, so the clickable area is the content
    // inside the 12dp inset.
    Box(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(10.dp))
            .background(color = Color(0xFFFFFFFF))
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Invoked with the same model the card was built from, so the caller can tell
                // which list entry was tapped without tracking any index.
                itemCallBack.invoke(model)
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the name all the row width left after the 14dp spacer and the
                // 20dp icon. A long name is cut to one line with an ellipsis, and the icon stays
                // at the trailing edge.
                Text(
                    text = model.name ?: "",
                    modifier = Modifier
                        .weight(1f),
                    color = Color(0xFF2F3031),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(700),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(14.dp))
                // This is a separate interaction source for the icon, which also has no ripple. It
                // shadows the card's source of the same name inside this row.
                val interactionSource = MutableInteractionSource()
                // The icon is nested inside the card's clickable area. A tap on it is taken by its
                // own clickable, so it calls moreCallBack and not itemCallBack.
                Image(
                    painter = painterResource(id = R.drawable.data_more_hori),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp, 5.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            moreCallBack.invoke(model)
                        }
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Label for the licence number. All label texts use leftNormalColor and all values
                // use rightNormalColor, with the shared fontSizeSp size, so the rows look alike.
                Text(
                    text = "许可证编号:",

                    color = leftNormalColor,
                    fontSize = fontSizeSp
                )
                // Values in the licence, name and phone rows are limited to one line and use the
                // default clipping, not an ellipsis. The startPadding value sets the gap after the
                // label.
                Text(
                    text = model.licenseNumber ?: "",
                    modifier = Modifier.padding(startPadding),
                    color = rightNormalColor,
                    fontSize = fontSizeSp,
                    maxLines = 1
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "姓名:",

                    color = leftNormalColor,
                    fontSize = fontSizeSp
                )
                Text(
                    text = model.contactName ?: "",
                    modifier = Modifier.padding(startPadding),
                    color = rightNormalColor,
                    fontSize = fontSizeSp,
                    maxLines = 1
                )
            }
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "电话:",

                    color = leftNormalColor,
                    fontSize = fontSizeSp
                )
                Text(
                    text = model.contactPhone ?: "",
                    modifier = Modifier.padding(startPadding),
                    color = rightNormalColor,
                    fontSize = fontSizeSp,
                    maxLines = 1
                )
            }
            // Only this row uses fillMaxWidth. That gives the address text a width bound across
            // the card, so it can wrap onto a second line.
            Row(
                modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "地址:",
                    color = leftNormalColor,
                    fontSize = fontSizeSp
                )
                // The two address parts are joined with no separator, and a null part becomes
                // empty. For example, if fullAddress is null and detailAddress is "Room 5", the
                // row shows "Room 5"; if both are null, it shows nothing. The text is limited to
                // two lines and ends with an ellipsis when it runs longer.
                Text(
                    text = "${model.fullAddress ?: ""}${model.detailAddress ?: ""}",
                    modifier = Modifier
                        .padding(startPadding),
                    color = rightNormalColor,
                    fontSize = fontSizeSp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
