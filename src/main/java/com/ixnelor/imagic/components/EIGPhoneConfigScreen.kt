/*
 * Shows a drag-reorderable list of phone entries from DocViewModel.eigData under a top bar with a
 * back arrow, a title and a right-side action. On first composition it raises a local loading flag
 * and asks the model for the configuration, passing a callback that gets the model and that flag.
 * The spinner, toast, input dialog and delete dialog are stacked after the list, and each is shown
 * by AnimateAction from a model or local flag. showInputAlert writes the shared addIn state that
 * picks the dialog label, then either opens the input dialog or reports the model's error as a
 * toast.
 */
package com.ixnelor.imagic.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.Util.alert_comm_agree_label
import com.ixnelor.imagic.Util.alert_comm_cancel_label
import com.ixnelor.imagic.Util.eig_in_phone_add_label
import com.ixnelor.imagic.Util.eig_input_hint_label
import com.ixnelor.imagic.Util.eig_out_phone_add_label
import com.ixnelor.imagic.Util.eig_screen_title
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.viewModel.ItemData
import com.ixnelor.imagic.viewModel.ItemType
import com.ixnelor.imagic.widget.AlertViewInput
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CusAlertDialog
import com.ixnelor.imagic.widget.ToastView
import kotlinx.coroutines.launch
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import com.ixnelor.imagic.ui.theme.grayf8f9

@Composable
fun EIGPhoneConfigScreen(navController: NavController, model: DocViewModel = DocViewModel()) {
    // Reordering goes to the model: a drop calls moveEigModel, and isDogDragEnabled decides which
    // rows a dragged row may pass over.
    val reorderState = rememberReorderableLazyListState(onMove = model::moveEigModel, canDragOver = model::isDogDragEnabled)
    val coroutineScope = rememberCoroutineScope()
    // addIn is shared by showInputAlert, the list rows and the input dialog; true picks the
    // in-phone label, false the out-phone label.
    val addIn = remember { mutableStateOf(true) }
    // isShowing drives the loading spinner overlay and is handed to callbacks that can change it.
    val isShowing = remember { mutableStateOf(false) }

    // Because the key is Unit, the fetch runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        isShowing.value = true
        model.getEigCongigation(EigResultCallback(model, isShowing))
    }
    // Box children are drawn in order, so the overlays declared after the Column appear above the
    // list.
    Box(
        modifier = Modifier.fillMaxSize().background(grayf8f9).clickNoRipple {},
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
            TopAppBar(modifier = Modifier.fillMaxSize()) {
                Row(modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceAround) {
                    Image(
                        painter = painterResource(R.drawable.nav_back_arrow_left), contentDescription = null,
                        modifier = Modifier.size(10.dp, 17.dp).clickNoRipple{ navController.navigateUp() }
                    )
                    // weight(1F) gives the title all the leftover width, which pushes the arrow
                    // and the right label to the row's ends.
                    Text(text = eig_screen_title,
                        modifier = Modifier.weight(1F),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center)
                    // The label is read from eigtRightTitle on each recomposition, so it follows
                    // the model's current mode.
                    Text(text = model.eigtRightTitle(),
                        // The first tap switches edit mode on; in edit mode it uploads the
                        // change and leaves the screen on success.
                        modifier = Modifier.padding(start = 10.dp).clickNoRipple(
                            onClick = EditModelToggleAction(model, coroutineScope, isShowing, navController)
                        ),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // The reorderable modifier and the list state must both come from reorderState, so
            // drag gestures move items of this same list.
            LazyColumn(modifier = Modifier.reorderable(reorderState).fillMaxSize().padding(horizontal = 15.dp),
                state = reorderState.listState) {
                // Rows are keyed by ItemData.key; each row is a title, a phone or an add button.
                items(
                    model.eigData.size,
                    key = ItemKeyAt(ItemKeySelector, model.eigData),
                    contentType = ItemContentTypeAt(NullItemContentType, model.eigData)
                ) { index ->
                    EIGPhoneItemContent(model.eigData, reorderState, model, addIn)(this, index)
                }
            }
        }
        // While isShowing is true, a centered spinner covers the whole screen.
        AnimateAction(isShowing.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        // The EIG data is cleared when the screen leaves composition.
        DisposableEffect(key1 = Unit) {
            EIGPhoneDisposeEffect(model)
        }
        // The toast needs both the flag and a non-blank message, so a blank message never opens an
        // empty toast.
        AnimateAction(model.toast && model.toastMsg.isNotBlank()) {
            ToastView(model.toastMsg, EIGPhoneToastAction(model))
        }
        AnimateAction(model.showEigInputAlert) {
            // The title is picked from addIn when the dialog is composed. For example,
            // showInputAlert with isAddIn false shows eig_out_phone_add_label.
            AlertViewInput(if (addIn.value) eig_in_phone_add_label else eig_out_phone_add_label, alert_comm_agree_label, alert_comm_cancel_label,
                EIGPhoneInputConfirm(model, coroutineScope, addIn))
        }
        AnimateAction(model.showDeleteEigPhoneAlert) {
            // The body text comes from deleteTitle, and the first argument is passed empty.
            CusAlertDialog("", model.deleteTitle(), EIGPhoneDeleteAlertHandler(model))
        }
    }

}

// Opens the phone input dialog; a new entry is refused when the list is already full.
internal fun showInputAlert(docVm: DocViewModel, addIn: MutableState<Boolean>, isAddIn: Boolean, itemData: ItemData? = null) {
    // addIn is written before the limit check, so it changes even when the dialog is then refused.
    addIn.value = isAddIn
    // hasNext stays true unless the limit check below returns an error.
    var hasNext = true
    // Only a new entry is checked against the list limit. Editing an existing item skips the
    // check. A non-empty error string blocks the dialog and is shown as a toast.
    if (itemData == null) {
        // For example, isAddIn true checks the ItemType.ItemIn list and false checks
        // ItemType.ItemOut.
        val err = docVm.outOfPhoneNumber(if (isAddIn) ItemType.ItemIn else ItemType.ItemOut)
        if (err.isNotEmpty()) {
            showToast(docVm, err)
            hasNext = false
        }
    }
    if (hasNext) {
        // The dialog flag is set before currentItem, and both are written in the same call, so the
        // dialog always has its matching target.
        docVm.showEigInputAlert = true
        // A null currentItem means add. A non-null one means eigPhoneSaveItem renames that item.
        docVm.currentItem = itemData
    }
}
