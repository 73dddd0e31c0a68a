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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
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

@Composable
fun EIGPhoneConfigScreen(navController: NavController, model: DocViewModel = DocViewModel()) {
    val reorderState = rememberReorderableLazyListState(onMove = model::moveEigModel, canDragOver = model::isDogDragEnabled)
    val coroutineScope = rememberCoroutineScope()
    var isAddIn: Boolean  by remember { mutableStateOf(true) }
    var isShowing: Boolean by remember { mutableStateOf(false) }

    fun showToast(message: String = "", success: Boolean = true) {
        model.updateAccToast(success)
        model.updateAccToastMsg(message)
    }

    // Opens the phone input dialog; a new entry is refused when the list is already full.
    fun showInputAlert(addIn: Boolean, itemData: ItemData? = null) {
        isAddIn = addIn
        var hasNext = true
        // Only a new entry is checked against the list limit. Editing an existing item skips the
        // check. A non-empty error string blocks the dialog and is shown as a failure toast.
        if (itemData == null) {
            val err = model.outOfPhoneNumber(if (addIn) ItemType.ItemIn else ItemType.ItemOut)
            if (err.isNotEmpty()) {
                showToast("$err", false)
                hasNext = false
            }
        }
        if (hasNext) {
            model.showEigInputAlert = true
            // A null currentItem means add. A non-null one means addPhoneOrResetTitle renames that
            // item.
            model.currentItem = itemData
        }
    }

    // The Unit key loads the configuration once each time the screen enters composition.
    LaunchedEffect(key1 = Unit) {
        isShowing = true
        // The spinner is cleared on both success and failure. Only a failure shows a toast.
        model.getEigCongigation { success, message, _ ->
            isShowing = false
            if (!success) showToast(message, false)
        }
    }
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8F9FA)).clickNoRipple {},
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
            TopAppBar(modifier = Modifier.fillMaxSize()) {
                Row(modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceAround) {
                    Image(
                        painter = painterResource(R.drawable.nav_back_arrow_left), contentDescription = null,
                        modifier = Modifier.size(10.dp, 17.dp).clickNoRipple{ navController.navigateUp() }
                    )
                    Text(text = eig_screen_title,
                        modifier = Modifier.weight(1F),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center)
                    Text(text = model.eigtRightTitle(),
                        modifier = Modifier.padding(start = 10.dp).clickNoRipple{
                            // In delete mode the right title asks for confirmation first.
                            // Otherwise it saves the change and leaves the screen once the
                            // callback runs.
                            if (model.showDeleteEig) {
                                model.showDeleteEigPhoneAlert = true
                            } else {
                                coroutineScope.launch {
                                    isShowing = true
                                    model.deleteEigChangePhone {
                                        isShowing = false
                                        navController.navigateUp()
                                    }
                                }
                            }
                        },
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            LazyColumn(modifier = Modifier.reorderable(reorderState).fillMaxSize().padding(horizontal = 15.dp),
                state = reorderState.listState) {
                // Compose requires distinct keys, so at most one item may return a null itemId,
                // which maps to the empty string here.
                items(model.eigData, key = { it.itemId() ?: "" }) { item ->
                    val index = model.eigData.indexOf(item)
                    ReorderableItem(reorderState, key = item.itemId()) { isDragging ->
                        val elevation = animateDpAsState(if (isDragging) 16.dp else 0.dp)
                        Row(
                            modifier = when (item.itemType()) {
                                // Head and Foot are plain spacer rows. An ItemEmpty row opens the
                                // add dialog with no item.
                                ItemType.Head, ItemType.Foot -> Modifier.fillMaxWidth().height(10.dp)
                                ItemType.ItemEmpty -> Modifier.fillMaxWidth().height(15.dp).clickNoRipple {
                                    // The list's first half holds "in" entries and the second half
                                    // "out", so the row position picks which kind a new entry
                                    // becomes. With 10 rows, index 4 counts as "in" and index 5 as
                                    // "out".
                                    showInputAlert(index < model.eigData.size/2, null)
                                }
                                else               -> Modifier.fillMaxWidth().padding(Dp(2f)).shadow(elevation.value)
                                                        .clickNoRipple {
                                                            // Tapping an existing row uses the same half-split
                                                            // rule and passes the item, so the dialog edits its
                                                            // title instead of adding a new entry.
                                                            showInputAlert(index < model.eigData.size/2, item)
                                                        }
                            }, verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The selection marker only appears in delete mode, and tapping it
                            // toggles that item's selection.
                            if (model.showDeleteEig) {
                                Image(painter = if (model.isDeleteEigSelected(item)) painterResource(R.drawable.selected) else painterResource(R.drawable.selected_empty),
                                    contentDescription = null,
                                    modifier = Modifier.padding(start = 5.dp).size(23.dp).clickNoRipple{
                                        model.reorderEigSelectedState(item)
                                    }
                                )
                            }
                            Text(text = item.title,
                                modifier = Modifier.padding(start = Dp(5f)),
                                fontSize = 19.sp,
                                textAlign = TextAlign.Center,
                            )
                            Spacer(Modifier.weight(1F))
                            // Dragging starts only from this handle, so a tap anywhere else on the
                            // row still opens the dialog.
                            Image(painter = painterResource(R.drawable.drag_line), contentDescription = null,
                                modifier = Modifier.padding(end = 5.dp).size(23.dp).detectReorder(reorderState))
                        }
                    }
                }
            }
        }
        AnimateAction(isShowing) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        // Auto refresh is switched off when the screen leaves composition.
        DisposableEffect(key1 = Unit) {
            onDispose {
                model.eigAutoRefresh = false
            }
        }
        // The toast needs both the flag and a non-blank message, so calling showToast with the
        // default empty message shows nothing.
        AnimateAction(model.accToast && model.accToastMsg.isNotBlank()) {
            ToastView(model.accToastMsg) { model.updateAccToast(false) }
        }
        AnimateAction(model.showEigInputAlert) {
            // The field is prefilled with the edited item's title, or left empty when adding.
            AlertViewInput(if (isAddIn) eig_in_phone_add_label else eig_out_phone_add_label, eig_input_hint_label, model.currentItem?.title ?: "", alert_comm_agree_label, alert_comm_cancel_label,
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                )){ confirmed, input ->
                model.showEigInputAlert = false
                // The dialog is already closed before this check, so cancelling or leaving the
                // input blank just dismisses it without changing anything.
                if (!confirmed || input.isNullOrBlank()) return@AlertViewInput
                coroutineScope.launch {
                    model.addPhoneOrResetTitle(isAddIn, input, model.currentItem)
                }
            }
        }
        AnimateAction(model.showDeleteEigPhoneAlert) {
            CusAlertDialog("", model.deleteTitle(), {
                model.showDeleteEigPhoneAlert = false
            })
        }
    }

}
