/*
 * Draws the entry at index from iotList: the device serial on the left, a coloured status badge on
 * the right and a thin divider underneath. Tapping anywhere in the entry runs
 * SelectIotDeviceAction, which copies that serial into the current document input and leaves the
 * screen. Each composition reads iotList.value[index], so index must stay inside the current list.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.components.offLineColor
import com.ixnelor.imagic.components.onlineColor
import com.ixnelor.imagic.service.iotDevice.IOTDeviceItem
import com.ixnelor.imagic.ui.theme.dividerColor
import com.ixnelor.imagic.viewModel.DocViewModel

// One row of the IoT device list: serial number, online status badge and a divider; a click selects the device.
@Composable
internal fun IotDeviceListItem(index : Int,
                               docVM : DocViewModel,
                               navController : NavController,
                               iotList : MutableState<List<IOTDeviceItem>>) {
    // indication = null removes the visual press feedback. The action reads the list only when the
    // entry is tapped, not when it is drawn.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).clickable(interactionSource = MutableInteractionSource(), indication = null, onClick = SelectIotDeviceAction(index, docVM, navController, iotList)), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            val sn : String? = iotList.value[index].sn
            // A null serial draws no text. SpaceBetween then places the lone badge at the start,
            // and the row loses the 15dp vertical padding that only the serial text carries.
            if (sn!= null) {
                Text(text = sn, modifier = Modifier.padding(vertical = 15.dp), fontSize = 16.sp)
            }
            // Only deviceStatus == true counts as online, so false and null both give the offline
            // label and colour. Clipping before background rounds the colour, and padding applied
            // after it sits inside the badge.
            Text(text = if (iotList.value[index].deviceStatus == true){"在线"} else {"离线" }, modifier = Modifier.clip(RoundedCornerShape(2.dp)).background(color =  when (iotList.value[index].deviceStatus){
                true -> onlineColor
                else -> offLineColor
            }).padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White)
        }
        Divider(modifier = Modifier.background(color = dividerColor).height(0.5.dp))
    }
}
