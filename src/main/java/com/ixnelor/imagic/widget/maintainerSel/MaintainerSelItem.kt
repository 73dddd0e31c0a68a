/*
 * Draws one row for a maintenance person: a selection toggle icon, the name and phone, then edit
 * and delete icons. Each tap reports to the caller through selItemCallback, tagged with a
 * MaintainerSelType. Selection is kept both in a remembered local state and in the model's sel
 * field, which the toggle changes in place.
 */
package com.ixnelor.imagic.widget.maintainerSel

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.MaintainerSelType
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.ui.theme.placeholderColor

@Composable
fun MaintainerSelItem(mainPeopleModel:MaintenancePeople, selItemCallback: (MaintainerSelType, MaintenancePeople) -> Unit) {
    var isSel= remember {
        mutableStateOf(false)
    }
    // This runs on every recomposition, so the model's sel wins over the remembered value, and a
    // null sel counts as unselected.
    isSel.value=mainPeopleModel.sel==true

    Row (Modifier.fillMaxWidth().height(74.dp).padding(horizontal = 15.dp) , verticalAlignment = Alignment.CenterVertically,horizontalArrangement = Arrangement.Start) {
        val selImgId = if (isSel.value) {
            R.drawable.maintainer_sel_icon
        } else {
            R.drawable.maintainer_unsel_icon
        }
        Image(
            painterResource(id = selImgId), modifier = Modifier
                .size(25.dp)
                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                    isSel.value=!isSel.value
                    mainPeopleModel.sel=!(mainPeopleModel.sel ?: false)
                    // The model is flipped before this call, so the callee sees the new sel value.
                    selItemCallback(MaintainerSelType.MaintainerSelSure,mainPeopleModel)
                },
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(15.dp))
        // weight(1f) gives the text column all leftover width, which pushes the edit and delete
        // icons to the row's right end.
        Column(Modifier.weight(1f).height(48.dp), horizontalAlignment = Alignment.Start) {
            Text(
                text = mainPeopleModel.name.toString(),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = mainPeopleModel.phone.toString(),
                color = placeholderColor,
                fontSize = 16.sp
            )
        }

        Image(
            painterResource(id = R.drawable.maintainer_edit_icon), modifier = Modifier
                .size(16.dp)
                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                    // The edit and delete taps leave sel unchanged and only pass the model on.
                    selItemCallback(MaintainerSelType.MaintainerSelEdit,mainPeopleModel)
                },
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(21.dp))
        Image(
            painterResource(id = R.drawable.maintainer_del_icon), modifier = Modifier
                .size(15.dp, 16.dp)
                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                    selItemCallback(MaintainerSelType.MaintainerSelDele,mainPeopleModel)
                },
            contentDescription = null
        )
    }
}
