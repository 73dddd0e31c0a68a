/*
 * Shows a full-screen dimmed overlay with a 300dp bottom sheet for picking a floor, station and
 * door, each from its own scrolling list of indices 0 to 299. Selection state lives in one
 * remembered FDSModel and three index states, all created here and handed to every list item.
 * Results go back through selCallBack: a tap on the backdrop or on Cancel reports null, and
 * Confirm reports the shared fdsModel.
 */
package com.ixnelor.imagic.widget

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.ui.theme.alphaBgColor
import com.ixnelor.imagic.ui.theme.mainBlueColor

@SuppressLint("SuspiciousIndentation")
@Composable
fun FSDActionSheet(selCallBack:((fdsModel:FDSModel?) -> Unit)) {
    // Remembered so the same instance survives recomposition; it is passed to every list item, and
    // Confirm hands this same instance to the caller.
    val fdsModel = remember { FDSModel() }
    // Each column's selected index starts at -1, outside the 0..299 item range, so at first it
    // equals no row's index.
    val floorIndex = remember { mutableStateOf(-1) }
    val stationIndex = remember { mutableStateOf(-1) }
    val doorIndex = remember { mutableStateOf(-1) }
        // Stacks the backdrop and the sheet, with the sheet aligned to the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(alphaBgColor),
            contentAlignment = Alignment.BottomCenter
        ){
            // Drawn first, so it sits beneath the sheet and only receives taps outside it; such a
            // tap dismisses with null.
            Box(modifier = Modifier
                .fillMaxSize()
                .clickNoRipple({
                    selCallBack(null)
                })) {
            }

            // The 60dp header and the 15dp spacer leave 225dp of the 300dp for the lists. The
            // sheet's own click handler takes taps inside it, so they do not reach the backdrop
            // underneath, which would dismiss.
            Column(modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .clip(RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp))
                .clickNoRipple(FSDActionSheetNoOp)
                .background(Color.White)) {
                Row (modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp), verticalAlignment = Alignment.CenterVertically){
                    // Cancel reports null, the same as a backdrop tap.
                    Box(modifier = Modifier
                        .padding(15.dp)
                        .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                            selCallBack(null)
                        }){
                        Text(text = "取消",fontSize = 15.sp)
                    }

                    // Weight 1f gives the title all the width between the two buttons, which keeps
                    // it centered.
                    Text(modifier = Modifier.weight(1f),
                        text = "请选择层站门",
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // Confirm returns fdsModel as it stands, without checking any of the three
                    // indices.
                    Box(modifier = Modifier.padding(15.dp)
                        .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                            selCallBack(fdsModel)
                        }){
                        Text(text = "确定", color = mainBlueColor, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    }
                }
                Spacer(modifier = Modifier.height(15.dp))
                Row (modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.Top){
                    Spacer(modifier = Modifier.width(15.dp))
                    // Weights are relative, so three columns at 0.33f each get an equal third of
                    // the width left after the two 15dp spacers.
                    Column (modifier = Modifier.weight(0.33f)){
                        Text(modifier = Modifier.fillMaxWidth(), text = "层", textAlign = TextAlign.Center)
                        LazyColumn { // 使用 LazyColumn
                            // Items are added one at a time. Each call builds a function that is
                            // then applied to this item scope, with the row index, the floor state
                            // and the model. Because that state is held here, it outlives rows
                            // that scroll out of view.
                            for (i in 0 until 300) {
                                item {
                                    FSDActionSheetFloorItem(i, floorIndex, fdsModel)(this)
                                }
                            }
                        }
                    }

                    Column (modifier = Modifier.weight(0.33f)){
                        Text(modifier = Modifier.fillMaxWidth(), text = "站", textAlign = TextAlign.Center)
                        LazyColumn { // 使用 LazyColumn
                            for (i in 0 until 300) {
                                item {
                                    // Same pattern as the floor list, bound to stationIndex.
                                    FSDActionSheetStationItem(i, stationIndex, fdsModel)(this)
                                }
                            }
                        }
                    }

                    Column (modifier = Modifier.weight(0.33f)){
                        Text(modifier = Modifier.fillMaxWidth(), text = "门", textAlign = TextAlign.Center)
                        LazyColumn { // 使用 LazyColumn
                            for (i in 0 until 300) {
                                item {
                                    // Same pattern, bound to doorIndex.
                                    FSDActionSheetDoorItem(i, doorIndex, fdsModel)(this)
                                }
                            }
                        }
                    }
                    // Mirrors the leading 15dp spacer so the three lists are inset evenly from
                    // both edges.
                    Spacer(modifier = Modifier.width(15.dp))
                }

            }
        }
}
