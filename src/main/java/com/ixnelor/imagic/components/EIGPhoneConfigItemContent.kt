package com.ixnelor.imagic.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.Util.eig_add_tips
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.viewModel.ItemData

/**
 * Minus badge for one item: a red 18dp circle with a white bar. Tapping it opens the config alert
 * for the item, but only in edit mode.
 */
@Composable
private fun AnimatedVisibilityScope.EIGPhoneConfigItemContent(
    docVm: DocViewModel,
    item: ItemData
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 10.dp, vertical = 12.dp)
            .clickNoRipple {
                // Outside edit mode a tap shows only the add tip toast and opens no alert.
                if (!docVm.isEditModel()) {
                    EIGPhoneConfigScreenShowToast(docVm, eig_add_tips)
                    return@clickNoRipple
                }
                if (docVm.isPhone()) {
                    // Phone and pad keep the item in separate slots, configItem and configPadItem,
                    // set before the alert opens.
                    docVm.showConfigItemAlert(MyParamsMap().apply {
                        docVm.configKey.configItem = item
                        putAny(item)
                    })
                } else {
                    docVm.showConfigItemAlert(MyParamsMap().apply {
                        docVm.configKey.configPadItem = item
                        putAny(item)
                    })
                }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a corner radius of half its 18dp size the box is a full circle. The 3dp side
        // padding leaves a 12dp-wide bar.
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(Color.Red)
                .padding(horizontal = 3.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 1dp corner radius, half the 2dp height, rounds both ends of the bar.
            Row(
                modifier = Modifier
                    .height(2.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(1.dp))
                    .background(Color.White),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {}
        }
    }
}
