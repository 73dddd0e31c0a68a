/*
 * Renders one search-result card for a monitored device from a MonitorRecord: a thumbnail loaded
 * by URL on the left, and on the right the name, an online or offline badge, the SN and the
 * contract number. Tapping the card passes the record's SN to the caller's callback. Null text
 * fields render as empty strings.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.glide.rememberGlidePainter
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.ui.theme.leftNormalColor
import com.ixnelor.imagic.ui.theme.rightNormalColor

/**
 * Stateless card; callback receives the record's non-null SN when the card is tapped.
 */
@Composable
fun SearchELItem(recordModel: MonitorRecord, callback: (String) -> Unit) {
    // The modifier order matters: clickable comes after padding, so the outer 10dp ring inside the
    // white rounded background does not react to taps. indication = null means no ripple is shown.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .padding(10.dp)
            .clickable(interactionSource = MutableInteractionSource(), indication = null, onClick = remember(recordModel, callback) {
                {
                    // A record with a null sn makes the click a no-op. The lambda is remembered
                    // with recordModel and callback as keys, so it is rebuilt only when either one
                    // changes.
                    recordModel.sn?.let {
                        callback(it)
                    }

                }
            }),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The thumbnail is fixed at 95×80dp and is clipped with the same 10dp corner radius as
            // the card.
            Image(
                painter = rememberGlidePainter(recordModel.iconUrl),
                contentDescription = null,
                modifier = Modifier
                    .size(95.dp, 80.dp)
                    .clip(RoundedCornerShape(10.dp))
            )
            // Fixed 17dp gap between the thumbnail and the text column.
            Spacer(modifier = Modifier.width(17.dp))
            // SpaceAround spreads the three text rows over the column's height, which is set by
            // the 80dp thumbnail's row.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 0.8 gives the name most of the row's width, and long names end in an
                    // ellipsis on a single line.
                    Text(
                        text = recordModel.name ?: "",
                        modifier = Modifier.weight(.8f),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // Only deviceStatus == true shows the online label and colour, so both false
                    // and null fall to offline. weight(.2f, fill = false) caps the badge at a
                    // fifth of the row's width but lets it shrink to fit its text. Because
                    // background comes after padding in the chain, the colour fills the text plus
                    // its 6dp/1dp padding.
                    Text(
                        text = if (recordModel.deviceStatus == true) "在线" else "离线",
                        color = Color.White,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .clip(RoundedCornerShape(2.dp))
                            .background(if (recordModel.deviceStatus == true) onlineColor else offLineColor)
                            .padding(horizontal = 6.dp, vertical = 1.dp)
                            .weight(.2f, fill = false)
                    )
                }

                // 6dp vertical gap between the title row and the SN row.
                Spacer(modifier = Modifier.height(6.dp))


                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The label has a fixed 60dp width, so the values in the SN and contract rows
                    // start at the same x position.
                    Text(
                        text = "SN: ",
                        modifier = Modifier.width(60.dp),
                        color = leftNormalColor,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Left
                    )
                    // The SN is shown on one line with an ellipsis, and a null value becomes an
                    // empty string.
                    Text(
                        text = recordModel.sn ?: "",
                        color = rightNormalColor,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                Spacer(modifier = Modifier.height(6.dp))

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Also 60dp wide, matching the SN label so both value columns line up.
                    Text(
                        text = "合同号: ",
                        modifier = Modifier.width(60.dp),
                        color = leftNormalColor,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Left
                    )
                    // The contract value follows the same null-to-empty, single-line ellipsis rule
                    // as the SN.
                    Text(
                        text = recordModel.contract ?: "",
                        color = rightNormalColor,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }


            }


        }

    }
}
