/*
 * Draws one entry of the reorderable EIG phone list and picks its layout from item.itemType: a
 * bold section title, an 80.dp item row that can be dragged after a long press and opens
 * ItemEditAction on tap, or a bordered add button. The two add buttons differ only in label and
 * handler: AddItemClick keeps addInState and passes true to the input alert, while AddInResetClick
 * first sets it to false. Edit mode, read from docVm.isEditModel() during composition, decides
 * whether the edit and sort icons show, and the click handlers check it again before they act.
 * MyParamsMap carries an item to the config alert, keyed by its class name.
 */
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.eig_in_phone_add_label
import com.ixnelor.imagic.Util.eig_in_phone_label
import com.ixnelor.imagic.Util.eig_item_label
import com.ixnelor.imagic.Util.eig_out_phone_add_label
import com.ixnelor.imagic.Util.eig_out_phone_label
import com.ixnelor.imagic.viewModel.ItemType
import org.burnoutcrew.reorderable.ReorderableLazyListState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import com.ixnelor.imagic.ui.theme.dividerColor
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.grayf8f9

/**
 * Tappable red circle with a white bar across it. A tap outside edit mode only shows the add tip
 * toast. In edit mode it stores item in docVm.configKey, as configItem when docVm.isPhone() is
 * true and as configPadItem otherwise, and then opens the config alert with a MyParamsMap that
 * holds item. The configKey field is set inside the apply block, so it is already written before
 * showConfigItemAlert runs.
 */
@Composable
private fun AnimatedVisibilityScope.EIGPhoneDeleteBadge(
    docVm: DocViewModel,
    item: ItemData
) {
    // Full height plus 10.dp and 12.dp padding gives a tap area larger than the 18.dp badge
    // itself.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 10.dp, vertical = 12.dp)
            .clickNoRipple {
                if (!docVm.isEditModel()) {
                    showToast(docVm, eig_add_tips)
                    return@clickNoRipple
                }
                if (docVm.isPhone()) {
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
        // An 18.dp square clipped with a 9.dp radius gives a circle, and the 3.dp side padding
        // leaves the bar 12.dp wide (18 - 2 × 3).
        Box(
            modifier = Modifier
                .size(18.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(Color.Red)
                .padding(horizontal = 3.dp),
            contentAlignment = Alignment.Center
        ) {
            // A 2.dp white bar with 1.dp rounded ends fills the padded width and draws the minus
            // sign.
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

/**
 * Content of one reorderable entry in the EIG phone list: a section title,
 * a phone item that can be dragged after a long press, or an "add" button.
 */
@Composable
internal fun BoxScope.EIGPhoneConfigItemContent(
    item: ItemData,
    state: ReorderableLazyListState,
    docVm: DocViewModel,
    addInState: MutableState<Boolean>,
    isDragged: Boolean,
) {
    // Animates between 0.dp and 1.dp as isDragged changes and feeds the row's shadow, so a row
    // being dragged looks raised.
    val elevation = animateDpAsState((if (isDragged) 1 else 0).dp)
    // Each of the four checks below tests the same single item.itemType value, so at most one of
    // them draws anything; a type named in none of them leaves the entry empty.
    when (item.itemType) {
        ItemType.ItemInTitle, ItemType.ItemOutTitle -> {
            Column(modifier = Modifier.padding(top = 15.dp)) {
                // ItemInTitle gets the in label and ItemOutTitle gets the out label.
                Text(
                    text = if (item.itemType == ItemType.ItemInTitle) eig_in_phone_label else eig_out_phone_label,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )
            }
        }
        else -> {}
    }
    when (item.itemType) {
        // In and out items share this layout. detectReorderAfterLongPress ties the whole column to
        // the list's ReorderableLazyListState, so a long press anywhere on it starts a drag.
        ItemType.ItemIn, ItemType.ItemOut -> {
            Column(modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(grayf8f9)
                .detectReorderAfterLongPress(state)) {
                // weight(1f) lets the row take the 80.dp height minus the divider.
                // ItemEditAction is made during each composition, and it
                // becomes the click handler.
                Row(modifier = Modifier
                    .shadow(elevation = elevation.value)
                    .fillMaxSize()
                    .weight(1f)
                    .clickNoRipple(onClick = ItemEditAction(
                        docVm,
                        item,
                        addInState
                    ))
                ) {
                    // Edit pencil at the start of the row, shown only while edit mode is on.
                    AnimatedVisibility(visible = docVm.isEditModel()) {
                        Box(modifier = Modifier.fillMaxHeight()) {
                            Icon(
                                painter = painterResource(id = R.drawable.edit_icon1),
                                tint = mainBlueColor,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(15.dp)
                                    .align(Alignment.CenterStart)

                            )
                        }
                    }
                    // Fixed label on top and the item's title below; SpaceBetween together with
                    // the weighted Spacer pushes them to opposite ends of the column.
                    Column(
                        modifier = Modifier
                            .padding(vertical = 12.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = eig_item_label
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(text = item.title)
                    }
                    // Takes the leftover width so that the sort icon sits at the far end of the
                    // row.
                    Spacer(modifier = Modifier.weight(1f))
                    // Sort handle, also shown only in edit mode; dragging works through the
                    // column's long press, not through this icon.
                    AnimatedVisibility(visible = docVm.isEditModel()) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.sort_icon),
                                tint = Color(0x666467),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(
                                        Alignment.CenterEnd
                                    )
                                    .size(20.dp)
                                    .background(Color.Transparent)
                            )
                        }
                    }
                }
                // Drawn below the weighted row inside the same 80.dp column, so it separates one
                // item from the next.
                Divider(
                    color = dividerColor
                )
            }
        }
        else -> {}
    }
    // Add button for the in section: a 40.dp bordered row whose tap runs AddItemClick, which
    // leaves addInState unchanged and opens the input alert with true.
    if (item.itemType == ItemType.ItemAddIn) {
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 15.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .border(
                        width = 1.dp,
                        color = mainBlueColor,
                        shape = RoundedCornerShape(5.dp)
                    )
                    .clickNoRipple(
                        onClick = AddItemClick(
                            docVm,
                            addInState
                        )
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Plus icon and label, kept together and centred by the parent's
                // Arrangement.Center.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.plus_add_icon),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp, 12.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = eig_in_phone_add_label,
                        color = mainBlueColor,
                        fontSize = 15.sp
                    )
                }
            }
        }
    }
    // Add button for the out section, drawn like the in button; its tap runs AddInResetClick,
    // which sets addInState to false before it opens the input alert with false.
    if (item.itemType == ItemType.ItemAddOut) {
        Row(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 15.dp
            )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(40.dp)
                    .border(
                        width = 1.dp,
                        color = mainBlueColor,
                        shape = RoundedCornerShape(5.dp)
                    )
                    .clickNoRipple(
                        onClick = AddInResetClick(
                            docVm,
                            addInState
                        )
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Same icon and spacing as the in button; only the label text differs.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.plus_add_icon),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp, 12.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = eig_out_phone_add_label,
                        color = mainBlueColor, fontSize = 15.sp
                    )
                }
            }
        }
    }
}

// Parameters handed to the config alert; putAny files a value under its class name.
class MyParamsMap : HashMap<String, Any>() {
    /**
     * Keys each value by the simple name of its runtime class, so an ItemData instance is stored
     * under "ItemData"; a second value of the same class replaces the first, as HashMap.put does.
     */
    fun putAny(value: Any) {
        put(value.javaClass.simpleName, value)
    }
}
