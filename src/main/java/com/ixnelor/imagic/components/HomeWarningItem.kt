/*
 * Draws one row of a fault ranking list from a HomeFaultRankItem: a round rank badge, the fault
 * name and its count, and a thin divider underneath. The caller passes the row's zero-based
 * position, which sets both the badge style and whether the divider appears.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.service.home.HomeFaultRankItem
import com.ixnelor.imagic.ui.theme.topFirstColor
import com.ixnelor.imagic.ui.theme.topSecondColor
import com.ixnelor.imagic.ui.theme.topThirdColor

@Composable
fun HomeWarningItem(model: HomeFaultRankItem, listCount: Int = 5, index: Int) {
    // The 49dp height is shared: the weighted Row takes what the 0.5dp divider leaves, about
    // 48.5dp.
    Column(
        Modifier
            .fillMaxWidth()
            .height(49.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.weight(1F),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Index 0 to 2 get white digits on a rank colour; index 3 shows "4" in black on a
            // transparent background. Clipping comes before background so the fill is circular,
            // and the badge is 22dp square.
            Text(
                (index + 1).toString(),
                fontSize = 16.sp,
                color = if (index == 0 || index == 1 || index == 2) Color.White else Color.Black,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(
                        when (index) {
                            0 -> {
                                topFirstColor
                            }

                            1 -> {
                                topSecondColor
                            }

                            2 -> {
                                topThirdColor
                            }

                            else -> {
                                Color.Transparent
                            }
                        }
                    )
                    .size(22.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
            Row(
                modifier = Modifier.weight(1F),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null name shows as empty text. Weight 0.6 with ellipsis keeps a long name from
                // pushing the count out of the row.
                Text(
                    model.faultName ?: "",
                    modifier = Modifier.weight(0.6F),
                    color = Color(0xFF9FA3A8),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(20.dp))
                // The count has no weight, so it keeps its full width next to the name.
                Text(
                    model.faultCount.toString(),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W700
                )
            }
        }
        // With listCount 5, index 4 is the last row and draws no divider.
        if (index != listCount - 1) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0xFFE7ECF5))
            )
        }
    }
}
