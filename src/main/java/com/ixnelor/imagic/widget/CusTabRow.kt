/*
 * Draws a white, centered row of three text tabs, with a rounded bar under the one that is
 * selected. The selected position lives in saveable state. Tapping a tab that is not selected
 * updates that state, which recolors the labels and bars when the row recomposes, and passes the
 * matching TabType to the caller.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.ui.theme.mainBlueColor

@Composable
fun CusTabRow(selCallBack: (TabType) -> Unit) {
    val list = listOf<String>("新增档案","接入平台","单位管理")
    // Starts at 0, so the first label shows as selected without the callback ever firing for it.
    // rememberSaveable keeps the choice across configuration changes such as rotation.
    var selIndex by rememberSaveable { mutableStateOf(0) }
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A label's position in the list picks its TabType in the when below, so any added label
        // needs its own branch there.
        list.forEachIndexed { index, s ->
            Column(modifier = Modifier.clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) {
                // Tapping the tab that is already selected returns early, so the callback runs
                // only when the selection actually changes.
                if (selIndex == index) return@clickable
                selIndex = index
                selCallBack.invoke(
                    when(index){
                        1 -> TabType.TabAccType
                        2 -> TabType.TabManageTpe
                        else -> TabType.TabNewType
                    }
                )
            }, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = s,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    color = if (selIndex == index) mainBlueColor else Color(0xFF9FA3A8),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The 38 by 4 dp bar is transparent under unselected tabs, so every column keeps
                // the same height and the labels stay aligned.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .height(4.dp)
                        .width(38.dp)
                        .background(if (selIndex == index) mainBlueColor else Color.Transparent)
                )
            }
        }
    }
}
