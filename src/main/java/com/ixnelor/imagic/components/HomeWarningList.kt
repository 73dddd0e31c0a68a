/*
 * Renders a white rounded card that lists up to five fault-ranking entries from the caller's list.
 * A header row holds the title. When the list is non-empty, the header also holds a clickable link
 * that calls checkMore, so the caller decides how to show the full list. A non-empty list is drawn
 * as HomeWarningItem rows separated by thin dividers. An empty list shows a gap followed by
 * EmptyDataTip. The component keeps no state of its own and redraws whatever list it is given.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.service.home.HomeFaultRankItem
import com.ixnelor.imagic.widget.EmptyDataTip

/**
 * faultRankList is drawn in the order given, so the caller must pass it already ranked; index 0
 * becomes the top row and is also passed on as each item's index.
 */
@Composable
fun HomeWarningList(faultRankList: List<HomeFaultRankItem>, checkMore: () -> Unit) {

    // The outer box adds a 15dp horizontal margin, so the clipped card below sits inset from the
    // screen edges.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(13.dp)) // 圆角
                .background(Color.White), // 背景色
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 13.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween pushes the title to the start of the header row and the "查看全部" link
                // to its end.
                Row(
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "预警记录排名TOP5",
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The link appears only when there are entries, so an empty card offers
                    // nothing to open.
                    if (faultRankList.isNotEmpty()) {
                        val interaction = MutableInteractionSource()
                        // Passing null as the indication makes the whole link row (text plus
                        // arrow) tappable with no ripple or press highlight; each tap runs
                        // checkMore.
                        Row(
                            modifier = Modifier.clickable(
                                interaction,
                                null
                            ) {
                                checkMore()
                            },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "查看全部",
                                color = Color(0xFF1D1E1F),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W400
                            )
                            Spacer(modifier = Modifier.width(3.dp))
                            Icon(
                                painterResource(id = R.drawable.home_state_arrow_right),
                                contentDescription = null,
                                Modifier.size(11.dp, 10.dp)
                            )
                        }
                    }
                }
                if (faultRankList.isNotEmpty()) {
                    Column {
                        // Only the first five entries are shown
                        faultRankList.forEachIndexed { index, faultRankItem ->
                            if (index > 4) return@Column
                            run {
                                HomeWarningItem(faultRankItem, index = index)
                                // Dividers follow items 0 to 3, so with five or more entries no
                                // divider is drawn under the fifth row; with three entries,
                                // dividers follow all three rows.
                                if (index <= 3) {
                                    Divider(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(0.5.dp)
                                            .background(Color(0xFFE7ECF5))
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // The 30dp gap separates the empty-state tip from the header row above it.
                    Spacer(Modifier.height(30.dp))
                    EmptyDataTip()
                }
            }
        }
    }
}
