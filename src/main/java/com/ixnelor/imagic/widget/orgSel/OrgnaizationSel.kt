/*
 * Shows a bottom-sheet overlay for picking one organization from a tree, drilling into child lists
 * until a leaf is tapped. orgContents is a stack of the levels opened so far, starting with
 * orgList, and orgShow is the level currently listed. Tapping a row with children pushes its
 * children and shows them; tapping a leaf records it as currentOrg and puts its name in the
 * header. The left header button pops one level or closes at the root, and the confirm button
 * writes the chosen leaf into docVm before closing.
 */
package com.ixnelor.imagic.widget.orgSel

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.service.DocNew.Org
import com.ixnelor.imagic.ui.theme.dividerColor
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.ui.theme.alphaBgColor

@Composable
fun OrgnaizationSel(docVm:DocViewModel,orgList:List<Org>,onClose:()->Unit) {
    // The stack list is mutated in place, so redraws come from the assignments to orgShow and
    // leftTitle that go with each push or pop. With no remember key, later orgList values are not
    // picked up while this stays in composition.
    val orgContents = remember { mutableStateOf(mutableListOf(orgList)) }
    val currentOrg = remember { mutableStateOf(Org()) }
    // Starts on the root level, which is orgList itself.
    val orgShow = remember { mutableStateOf(orgContents.value.first()) }
    val leftTitle = remember { mutableStateOf("取消") }
    // Empty until a leaf is picked; the confirm handler uses that to tell whether anything was
    // chosen.
    val title = remember { mutableStateOf("") }
    Box (modifier = Modifier
        .fillMaxSize()
        .background(alphaBgColor)
    , contentAlignment = Alignment.BottomEnd){
        // Full-screen backdrop under the sheet; a tap on it closes without saving the selection.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickNoRipple {
                onClose()
            }) {

        }
        Column(modifier = Modifier
            .fillMaxWidth()
            .clickNoRipple { }
            .height(500.dp)
            .clip(RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp))
            .background(Color.White),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically){
                Text (modifier = Modifier
                    .padding(15.dp)
                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                        // at the top level the button closes the selector, otherwise it goes back one level
                        if (orgContents.value.size == 1){
                            onClose()
                            return@clickable
                        }
                        // Steps back to the level below the shown one, e.g. stack [root, A, B]
                        // showing B (index 2) shows A (index 1), then B is popped, leaving two
                        // levels and the back label.
                        orgShow.value = orgContents.value[orgContents.value.indexOf(orgShow.value) - 1]
                        orgContents.value.removeLast()
                        leftTitle.value = if (orgContents.value.size == 1 ) "取消" else "返回"
                    }, text = leftTitle.value, fontSize = 15.sp)
                Text(modifier = Modifier.weight(1f), text = title.value, fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
                Text(
                    modifier = Modifier
                    .padding(15.dp)
                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                        // Only a leaf pick sets the title, so confirming with nothing picked just
                        // closes. The safe calls skip both writes when currentDocInputModel is
                        // null.
                        if (title.value.length > 0){
                            docVm.currentDocInputModel?.inputStr = title.value
                            docVm.currentDocInputModel?.objId = currentOrg.value.id
                        }
                        // Runs whether or not a value was written.
                        onClose()
                    },
                    color = mainBlueColor,
                    text = "确定",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(25.dp))
            LazyColumn {

                // Adds one lazy item per organization on the shown level; switching orgShow
                // rebuilds the list.
                repeat(orgShow.value.size) {
                    item {
                        val org = orgShow.value[it]
                        Column (modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                            Row(modifier = Modifier
                                .fillMaxSize()
                                .weight(1f)
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    // A row counts as a branch only if it has at least one child
                                    // entry. Null entries are dropped before the level is pushed.
                                    if (org.children != null && org.children.isNotEmpty()){
                                        orgContents.value.add(org.children.filterNotNull())
                                        orgShow.value = orgContents.value.last()
                                        leftTitle.value = "返回"
                                    }else{
                                        // A leaf pick replaces any earlier pick; the level stack
                                        // is left as is, so the user can keep browsing.
                                        currentOrg.value = org
                                        title.value = org.name.toString()
                                    }
                                }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                                // The highlight compares names, so any row whose name equals the
                                // picked leaf's name is shown in the accent color, on any level.
                                Text(modifier = Modifier
                                    .padding(start = 15.dp)
                                    .weight(1f),color =  if (title.value == org.name) mainBlueColor else Color.Black, text = org.name ?: "")
                                // The arrow uses the same test as the tap handler, so it marks
                                // exactly the rows that open a deeper level.
                                if (org.children != null && org.children.isNotEmpty()){
                                    Icon(painter = painterResource(id = R.drawable.arrow_right_gray), contentDescription = null, modifier = Modifier.padding(end = 15.dp))
                                }
                            }
                            Divider(modifier = Modifier
                                .padding(horizontal = 15.dp)
                                .height(0.5f.dp), color = dividerColor)
                        }
                    }
                }
            }

        }
    }

}
