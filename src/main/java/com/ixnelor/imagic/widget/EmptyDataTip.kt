/*
 * Composables for two list placeholder states, with no state of their own and no callbacks. One
 * lays a caption over the bottom of a fixed-size image. The other draws a centered message between
 * two thin rules, and only when its flag is set.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R

@Composable
fun EmptyDataTip(){
    // BottomCenter alignment overlays the text on the image's lower edge instead of placing it
    // below, and the 13 dp bottom padding lifts it off that edge.
    Box(modifier = Modifier
        .fillMaxWidth(), contentAlignment = Alignment.BottomCenter){
        // A null contentDescription marks the image as decorative for accessibility services.
        Image(painter = painterResource(R.drawable.state_no_data), contentDescription = null, modifier = Modifier.size(212.dp,207.dp))
        Text("暂无数据~", modifier = Modifier.padding(bottom = 13.dp), color = Color(0xFFC0C2C4), fontSize = 13.sp)
    }
}

@Composable
fun ListEmptyCell(isShow:Boolean = false,modifier: Modifier = Modifier){
    // When isShow is false, the default, nothing is emitted and no space is taken.
    if (isShow){
        Box(modifier = Modifier, contentAlignment = Alignment.Center){
            // The caller's modifier is chained after fillMaxWidth, so it applies to the full-width
            // row, not the outer Box.
            Row(
                Modifier
                    .fillMaxWidth()
                    .then(modifier),horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // An empty 110 by 0.5 dp box serves as a rule; SpaceBetween pushes the two rules
                // to the row's ends with the text between them.
                Box(modifier = Modifier
                    .height(0.5.dp)
                    .width(110.dp)
                    .background(Color(0xFFDCDFE3)), contentAlignment = Alignment.TopStart) {

                }
                // The 24 dp vertical padding sets the row's height, since the rules are only 0.5
                // dp tall.
                Text("已加载全部数据", modifier = Modifier.padding(horizontal = 10.dp, vertical = 24.dp), color = Color(0xFF9FA3A8), fontSize = 15.sp, textAlign = TextAlign.Center)
                Box(modifier = Modifier
                    .height(0.5.dp)
                    .width(110.dp)
                    .background(Color(0xFFDCDFE3)), contentAlignment = Alignment.TopStart) {

                }
            }
        }
    }
}
