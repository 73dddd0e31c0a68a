/*
 * Renders one fault record as a rounded, gradient-filled card with the record's name as a bold
 * title and three label-value rows for its code, description and time. The card's colors are
 * picked from homeGradiantColors by the item's list position. Tapping the card passes the record's
 * sn to faultCallback.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.service.home.HomeFaultItem
import com.ixnelor.imagic.ui.theme.homeGradiantColors

@Composable
fun OperationFaultItem(
    faultItem: HomeFaultItem,
    index: Int,
    faultCallback: (String) -> Unit,
) {
    // The modulo cycles through the first five palette entries, so the list needs at least five;
    // for example, index 7 uses entry 2, the same as index 2.
    val color = homeGradiantColors[index % 5]
    // Each palette entry is a map read by key, and the non-null assertions throw if a key is
    // absent, so every entry used must define each key read here.
    val fromColor = color["fromColor"]!!
    val toColor = color["toColor"]!!
    val titleColor = color["titleColor"]!!
    val leftColor = color["leftColor"]!!
    val rightColor = color["rightColor"]!!
    // Clipping comes before background so the gradient follows the rounded corners; clickable
    // comes after padding, so the tap area excludes the 12dp inset, and indication = null shows no
    // ripple.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(10.dp))
            .background(Brush.linearGradient(listOf(fromColor, toColor)))
            .padding(12.dp)
            .clickable(
                indication = null,
                interactionSource = MutableInteractionSource(),
                onClick = remember(faultItem, faultCallback) {
                    {
                        // A record whose sn is null is inert: the tap runs but calls nothing.
                        faultItem.sn?.let {
                            faultCallback(it)
                        }
                    }
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = faultItem.name.let {
                // A null or empty name falls back to a fixed placeholder label rather than a blank
                // title, and the title is cut to one ellipsized line.
                if (it.isNullOrEmpty()) "未填写"
                else it
            },
            modifier = Modifier.padding(bottom = 8.dp),
            color = titleColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Each row pairs a label at half opacity with its value in the same color; a null value
        // renders as an empty string.
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start) {
            Text(
                text = "故障代码: ",
                modifier = Modifier.alpha(0.5f),
                color = rightColor,
                fontSize = 15.sp
            )
            Text(
                text = faultItem.faultNo ?: "",
                color = rightColor,
                fontSize = 15.sp
            )
        }

        // The vertical padding on this row spaces the description row apart from the code and time
        // rows.
        Row(
            modifier = Modifier.padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "故障描述: ",
                modifier = Modifier.alpha(0.5f),
                color = rightColor,
                fontSize = 15.sp
            )
            Text(
                text = faultItem.faultName ?: "",
                color = rightColor,
                fontSize = 15.sp
            )
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "故障时间: ",
                modifier = Modifier.alpha(0.5f),
                color = rightColor,
                fontSize = 15.sp
            )
            Text(
                text = faultItem.faultTime ?: "",
                color = rightColor,
                fontSize = 15.sp
            )
        }
    }
}
