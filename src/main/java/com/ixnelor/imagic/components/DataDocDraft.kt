/*
 * Draws a draft as a white rounded card with two rows, the name on the first and the modification
 * time on the second. The card and its delete label each hand the same draftModel to their
 * callbacks, and the screen that places the card decides what happens next. Both clickables pass
 * indication = null, so taps show no ripple.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.ui.theme.leftNormalColor
import com.ixnelor.imagic.ui.theme.rightNormalColor

/**
 * One draft card: the draft's name and when it was last changed. A tap opens the draft, "删除"
 * asks to delete it.
 */
@Composable
fun DataDocDraft(
    draftModel: DocNewItemModel,
    tapCallBack: (DocNewItemModel) -> Unit,
    deleteCallBack: (DocNewItemModel) -> Unit
) {
    // clip comes before background, so the white fill is rounded. clickable comes before padding,
    // so the whole card, padding included, takes the tap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                tapCallBack(draftModel)
            }
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null or empty draftName shows 未填写. Otherwise the name is cut to one line with an
            // ellipsis, and weight(1f) gives it the row width left over after the delete label.
            Text(
                text = if (draftModel.draftName.isNullOrEmpty()) "未填写" else draftModel.draftName!!,
                modifier = Modifier.weight(1f),
                color = Color(0xFF2F3031),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The delete label has its own clickable. As the inner clickable it takes the tap, so
            // deleting does not also open the draft.
            Text(
                text = "删除",
                modifier = Modifier.clickable(interactionSource = MutableInteractionSource(), indication = null) {
                    deleteCallBack(draftModel)
                },
                color = offLineColor,
                fontSize = fontSizeSp,
            )
        }
        Row(modifier = Modifier.padding(top = 8.dp)) {
            Text(text = "修改时间:", color = leftNormalColor, fontSize = fontSizeSp)
            // A null whenModified shows as an empty value beside the label.
            Text(
                text = draftModel.whenModified ?: "",
                modifier = Modifier.padding(startPadding),
                color = rightNormalColor,
                fontSize = fontSizeSp,
                maxLines = 1,
            )
        }
    }
}
