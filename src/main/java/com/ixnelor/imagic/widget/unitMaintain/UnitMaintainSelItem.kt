/*
 * Draws one row of a unit maintenance list: a name area that toggles selection, followed by an
 * edit icon and a delete icon. Every tap reports through the single selItemCallback, tagged with a
 * MaintainerSelType so the caller can tell select, edit and delete apart, and each passes the same
 * model. The row keeps no state of its own and writes the selection flag straight onto the model
 * it was given.
 */
package com.ixnelor.imagic.widget.unitMaintain

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.MaintainerSelType
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.ui.theme.mainBlueColor

@Composable
fun UnitMaintainSelItem(
    maintainUnitModel: UnitMaintainItemModel,
    index: Int,
    selIndex: Int = 9999,
    selItemCallback: (opType: MaintainerSelType, model: UnitMaintainItemModel?) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name column all width left over by the icons and spacer, so the
        // icons sit at the right edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .clickNoRipple {
                    // The flag is flipped in place before the callback runs, so the caller
                    // receives the updated value; sel must be non-null or the !! throws.
                    maintainUnitModel.sel = !maintainUnitModel.sel!!
                    selItemCallback(MaintainerSelType.MaintainerSelSure, maintainUnitModel)
                },
            verticalArrangement = Arrangement.Center
        ) {
            // Colour follows selIndex versus index, not sel: index 3 with selIndex 3 is blue, and
            // with the default 9999 the text stays black unless index is 9999. A null name prints
            // as "null".
            Text(
                maintainUnitModel.name.toString(),
                color = if (selIndex == index) mainBlueColor else Color.Black,
                fontSize = 16.sp,
            )
        }
        // indication = null suppresses the ripple, matching the ripple-free name tap.
        Image(
            painter = painterResource(id = R.drawable.maintainer_edit_icon),
            contentDescription = null,
            modifier = Modifier
                .size(width = 16.dp, height = 16.dp)
                .clickable(
                    indication = null,
                    interactionSource = MutableInteractionSource(),
                    onClick = {
                        selItemCallback(MaintainerSelType.MaintainerSelEdit, maintainUnitModel);
                    }),
        )
        // Fixed 21dp gap keeps the two icons apart as separate tap targets.
        Spacer(modifier = Modifier.width(21.dp))
        Image(
            painter = painterResource(id = R.drawable.maintainer_del_icon),
            contentDescription = null,
            modifier = Modifier
                .size(width = 15.dp, height = 16.dp)
                .clickable(
                    indication = null,
                    interactionSource = MutableInteractionSource(),
                    onClick = {
                        selItemCallback(MaintainerSelType.MaintainerSelDele, maintainUnitModel)
                    }),
        )
    }
}
