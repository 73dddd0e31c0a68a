/*
 * Draws one maintenance entry as a white rounded card with a bold one-line title and a horizontal
 * "more" icon, then four label/value rows for contact name, phone, cloud number and address. The
 * card holds no state of its own. It reads every value from the model it is given. Tapping the
 * card body passes that model to itemCallBack, and tapping the icon passes the same model to
 * moreCallBack.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.ui.theme.leftNormalColor
import com.ixnelor.imagic.ui.theme.rightNormalColor

/**
 * Both callbacks receive the exact model instance passed in, so callers can identify the entry
 * without any extra key.
 */
@Composable
fun DataUnitMaintainItem(model: UnitMaintainItemModel,
                         itemCallBack:(UnitMaintainItemModel)->Unit,
                         moreCallBack:(UnitMaintainItemModel)->Unit)
{
    // Clip comes before background so the white fill takes the rounded corners. Padding comes
    // before clickable, so the click area is the content inside the 12dp inset. With indication
    // set to null, a tap shows no ripple.
    Box(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(10.dp))
        .background(Color.White)
        .padding(12.dp)
        .clickable(interactionSource = MutableInteractionSource(), indication = null,
            onClick = {
                itemCallBack(model)
            }), contentAlignment = Alignment.TopStart)
    {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically){
                // Weight 1f gives the title all width the icon and spacer leave free, so the icon
                // stays at the right edge and a long name ends in an ellipsis on one line.
                Text(text = model.name?:"", modifier = Modifier.weight(1f), color = Color(0xFF2F3031), fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,overflow = TextOverflow.Ellipsis, maxLines = 1)
                Spacer(modifier = Modifier.width(14.dp))
                // This clickable is nested inside the card's clickable. A tap on the icon is
                // handled here, so only moreCallBack runs, not itemCallBack.
                Image(painter = painterResource(R.drawable.data_more_hori), contentDescription = null,
                    modifier = Modifier
                        .size(20.dp, 5.dp)
                        .clickable(interactionSource = MutableInteractionSource(), indication = null,
                            onClick = {
                                moreCallBack(model)
                            }))
            }.also {
                // Row returns Unit, so this also block only adds the detail rows to the same
                // Column, under the title row.
                Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.Top){
                    Text(text = "姓名:", color = leftNormalColor, fontSize = fontSizeSp)
                    Text(text = model.contactName.toString(), modifier = Modifier.padding(startPadding), color = rightNormalColor, fontSize = fontSizeSp,
                        maxLines = 1)
                }
                Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.Top){
                    Text(text = "联系人电话:", color = leftNormalColor, fontSize = fontSizeSp)
                    Text(text = model.contactPhone?:"", modifier = Modifier.padding(startPadding), color = rightNormalColor, fontSize = fontSizeSp,
                        maxLines = 1)
                }
                Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.Top){
                    Text(text = "云总机号码:", color = leftNormalColor, fontSize = fontSizeSp)
                    Text(text = model.cloudPhone?:"", modifier = Modifier.padding(startPadding), color = rightNormalColor, fontSize = fontSizeSp,
                        maxLines = 1)
                }
                // Only this row fills the width, so the address text can wrap within the card
                // before reaching its two-line limit.
                Row(modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(), verticalAlignment = Alignment.Top){
                    Text(text = "地址:", color = leftNormalColor, fontSize = fontSizeSp)
                    // Both address parts are joined with no separator, and either part becomes
                    // empty when null. For example, "North District" and "Room 3" become "North
                    // DistrictRoom 3". Text beyond two lines ends in an ellipsis.
                    Text(text = (model.fullAddress?:"")+(model.detailAddress?:""), modifier = Modifier.padding(startPadding), color = rightNormalColor, fontSize = fontSizeSp,
                        overflow = TextOverflow.Ellipsis, maxLines = 2)
                }
            }
        }

    }
}
