/*
 * Composable for the group at position index in docVM.unitMaintainUserList: a section title above
 * the first group only, a header row with a delete icon, then one UnitMaintainerItem per input in
 * that group. The delete icon is left out when the document type is DocCheck. Each item's trailing
 * icon is wired to ShowUnitMaintainerSexAction.
 */
package com.ixnelor.imagic.components

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

@ExperimentalFoundationApi
@ExperimentalAnimationApi
@Composable
fun UnitMaintainGroupItem(
    index: Int,
    docVM: DocViewModel,
){
    Spacer(modifier = Modifier.height(15.dp))
    if (index == 0){
        Text(
            text = "维保人员",
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp

        )
    }
    Spacer(modifier = Modifier.height(15.dp))
    Row(
        Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween

    ) {
        // Labels are 1-based, so index 0 shows 组1.
        Text(
            text = "组${index+1}",
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp

        )
        if(docVM.currentDocType != DocType.DocCheck){
            Icon(
                painter = painterResource(id = R.drawable.maintain_group_delete),
                modifier = Modifier
                    .size(15.dp)
                    .clickable(
                        MutableInteractionSource(), null
                    ) {
                        // Group 0 cannot be deleted while a second group exists, and the click
                        // returns early. The alarm toast shows only when group 1's first input has
                        // text (the name field, for groups built by AddMaintainerSampleAction);
                        // otherwise the click does nothing.
                        if (index == 0 && docVM.unitMaintainUserList.size>1){
                            val input = docVM.unitMaintainUserList[1][0].inputStr
                            if(input?.isNotEmpty() == true){
                                docVM.setAlarmToastMsg("维保人员不能手动删除！")
                            }
                            return@clickable
                        }
                        // Any other group, or group 0 when it is the only one, goes to
                        // RemoveUnitMaintainUserAction, invoked at once.
                        RemoveUnitMaintainUserAction(docVM, index)()
                    },
                contentDescription = null,
                tint = placeholderColor
            )
        }
    }
    // Reads unitMaintainUserList[index] directly, so index must be within the list's bounds; each
    // item gets this group's index as section and its own position within the group.
    for(unitIndex in 0 until docVM.unitMaintainUserList[index].size){
        UnitMaintainerItem(
            docVM = docVM,
            section = index,
            index = unitIndex,
            trailIconClick = ShowUnitMaintainerSexAction(docVM))
    }
}
