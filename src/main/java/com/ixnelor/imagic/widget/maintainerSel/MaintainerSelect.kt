/*
 * Shows a bottom sheet over a dimmed backdrop for choosing maintenance people, and reports cancel,
 * confirm, create-new and per-row actions through one callback. The composable keeps its own state
 * for loading, toast text and visibility, plus its own copy of the list. A background effect
 * watches the view model's network code. On 401 it shows an expiry toast and sets a flag. When
 * that toast is dismissed, the flag makes the sheet cancel itself, navigate to the login route and
 * clear the code.
 */
package com.ixnelor.imagic.widget.maintainerSel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.MaintainerSelType
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ToastView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.alphaBgColor

/**
 * Rows are drawn from the local copy of the list, but confirming filters the original peopleList,
 * so the two lists must stay consistent through each item's sel flag.
 */
@Composable
fun MaintainerSelect(
    docVm: DocViewModel, navController: NavController,
    peopleList: List<MaintenancePeople>,
    maintainerCallback: (MaintainerSelType, MaintenancePeople?) -> Unit
) {
    val loading = remember { mutableStateOf(false) }
    val toastVisible = remember { mutableStateOf(false) }
    val toastMsg = remember { mutableStateOf("") }
    // Remembered once, so a new peopleList passed on recomposition is not picked up. Deletions
    // replace the value with a new list.
    val listPeople = remember { mutableStateOf(peopleList.toMutableList()) }
    // This runs on every recomposition, not only the first.
    SingleInstance.isShow = true
    val needJumping = remember { mutableStateOf(false) }
    // Keyed on Unit, so collection starts once and lasts while the sheet is in composition.
    LaunchedEffect(Unit) {
        docVm.homeNetCode.collectLatest { code ->
            if (code == 401) {
                docVm.updateLoading(false)
                needJumping.value = true
                // Setting needJumping keeps the toast visible even if the message were blank.
                showToast(toastMsg, toastVisible, TOKENEXPEIR)
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(alphaBgColor),
        contentAlignment = Alignment.BottomEnd
    ) {
        // A transparent full-screen layer behind the sheet, so a tap outside the sheet cancels.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickNoRipple {
                maintainerCallback(MaintainerSelType.MaintainerSelCancel, null)
            }, contentAlignment = Alignment.TopStart) {}
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Consumes taps so they don't reach the dismissing background
                .clickNoRipple {
                }
                .height(500.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 13.dp,
                        topEnd = 13.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = "取消", modifier = Modifier
                    .padding(15.dp)
                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                        maintainerCallback(MaintainerSelType.MaintainerSelCancel, null)
                    },
                    fontSize = 15.sp)
                Text(text = "确定", modifier = Modifier
                    .padding(15.dp)
                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                        // A null sel counts as unselected. For example, sel values true, null and
                        // false give a one-item list.
                        val list = peopleList.filter {
                            it.sel == true
                        }
                        docVm.updateMaintainList(list)
                        // The selection reaches the caller only through the view model, so no
                        // person is passed here.
                        maintainerCallback(MaintainerSelType.MaintainerSelSure, null)
                    }, color = mainBlueColor,
                    fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    "选择维保人员",
                    fontSize = 16.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Medium
                )
                OutlinedButton(
                    onClick = { maintainerCallback(MaintainerSelType.MaintainerSelNew, null) },
                    modifier = Modifier.height(25.dp),
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(0.5.dp, Color(0xFF9FA3A8)),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
                ) {
                    Text("新建组件", color = Color.Gray, fontSize = 15.sp)
                }
            }
            LazyColumn() {
                // One lazy item per index. Reading listPeople.value here lets the list rebuild
                // when a deletion replaces it.
                repeat(listPeople.value.size) {
                    item {
                        MaintainerSelItem(listPeople.value[it]) { type, people ->
                            when (type) {
                                MaintainerSelType.MaintainerSelDele -> {
                                    // The spinner stays up until the view model's callback reports
                                    // a result, and the toast shows its message whether or not the
                                    // delete succeeded.
                                    coroutineScope.launch {
                                        loading.value = true
                                        docVm.deleteMaintainPeople(people?.id.toString()) { state, msg ->
                                            loading.value = false
                                            showToast(toastMsg, toastVisible, msg)
                                            if (state) {
                                                // A new list without the item, so the state sees
                                                // the change and the row goes.
                                                people?.let { listPeople.value = (listPeople.value - it).toMutableList() }
                                                // Clearing sel matters because confirm filters the
                                                // original peopleList. That list still holds the
                                                // deleted person, who would otherwise be sent as
                                                // selected.
                                                people?.sel = false
                                            }
                                        }
                                    }
                                }

                                // A confirm coming from a row is ignored here. Only the header's
                                // confirm text completes the selection.
                                MaintainerSelType.MaintainerSelSure -> {

                                }

                                else -> {
                                    // Every other row action, such as editing, is forwarded to the
                                    // caller together with its person.
                                    maintainerCallback(type, people)
                                }
                            }
                        }
                    }
                }
            }
        }
        AnimateAction(show = loading.value) {
            CircularProgressIndicator()
        }
        // && binds tighter than ||, so the toast shows when it is visible with non-blank text, or
        // whenever a 401 redirect is pending.
        AnimateAction(show = toastVisible.value && !toastMsg.value.isBlank() || needJumping.value) {
            ToastView(msg = toastMsg.value) {
                // Dismissing the toast always hides it and clears its text first.
                showToast(toastMsg, toastVisible, state = false)
                if (needJumping.value) {
                    // The flag is reset right after this launch, before the coroutine runs. A
                    // second dismissal therefore won't queue another navigation.
                    coroutineScope.launch(Dispatchers.Main) {
                        maintainerCallback(MaintainerSelType.MaintainerSelCancel, null)
                        navController.navigate(route = Destinations.LoginScreen.route)
                        docVm.clearNetCode()
                    }
                    needJumping.value = false
                }
            }
        }
    }
}

/**
 * Toast state is only written through here. With state false the text is cleared whatever string
 * was passed, so showToast(m, v, "x", false) leaves "" and hidden.
 */
private fun showToast(
    toastMsg: MutableState<String>,
    toastVisible: MutableState<Boolean>,
    string: String = "",
    state: Boolean = true
) {
    toastMsg.value = if (!state) {
        ""
    } else {
        // With the default empty string, the toast becomes visible but the overlay's blank check
        // keeps it hidden unless a redirect is pending.
        string
    }
    toastVisible.value = state
}
