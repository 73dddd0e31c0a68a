package com.ixnelor.imagic.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.ui.theme.MainBlueColor
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertViewInput
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CityActionSheet
import com.ixnelor.imagic.widget.FSDActionSheet
import com.ixnelor.imagic.widget.ScrollSelectSheet
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.widget.maintainerSel.MaintainerSelect
import com.ixnelor.imagic.widget.maintainerSel.MaintainerUpdate
import com.ixnelor.imagic.widget.orgSel.OrgnaizationSel
import com.ixnelor.imagic.widget.unitMaintain.UnitMaintainSelect
import com.example.testcompose.old.CusDatePicker

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun NewDocScreen(navController: NavController, docVM: DocViewModel) {
    val keyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    val toast = remember { mutableStateOf(false) }
    // Saved across recreation. It arms the two-tap cancel, and once true it stops the entry effect
    // from reloading the form list, so coming back after a maintenance-unit pick keeps the entered
    // data.
    val isCancel = rememberSaveable { mutableStateOf(false) }
    val showAlert = remember { mutableStateOf(false) }

    // An empty msg still sets the view-model toast flag, but the overlay below also needs a
    // non-blank message, so nothing shows unless the local toast flag is set.
    fun showToast(model: DocViewModel, msg: String = "", isToast: Boolean = true) {
        model.updateToast(isToast)
        model.updateToastMsg(msg)
    }

    LaunchedEffect(key1 = Unit, block = {
        if (!isCancel.value) {
            docVM.newDocListData()
        }
        docVM.getDocNewOptionModel { success, msg, _ ->
            if (!success) {
                showToast(docVM, msg)
            }
        }
        docVM.homeNetCode.collectLatest {
            // This flag only opens the toast when a message is already present; blank messages are
            // ignored here.
            if (docVM.toastMsg.isNotBlank()) {
                toast.value = true
            }
        }
        docVM.currentMaintainName = docVM.docAddNewModel_temp?.maintenanceUnitName
    })

    // A tap anywhere on the background hides the soft keyboard.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xFFF8F9FA))
        .clickNoRipple {
            keyboard?.hide()
        }, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            com.ixnelor.imagic.components.TopAppBar(modifier = Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceAround
                ) {
                    // Check documents go back in one tap with no confirmation. Other types use the
                    // two-tap cancel on the text below.
                    if (docVM.currentDocType == DocType.DocCheck) {
                        Image(
                            painter = painterResource(id = R.drawable.nav_back_arrow_left),
                            modifier = Modifier
                                .size(width = 10.dp, height = 17.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    keyboard?.hide()
                                    navController.popBackStack()
                                    docVM.clearAddnewDocData()
                                },
                            contentDescription = null
                        )
                    } else {
                        Text(text = docVM.docAddNewLeftTitle(),
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    keyboard?.hide()
                                    // Two-tap cancel. The first tap shows a toast and stores a
                                    // callback that pops and clears when that toast is dismissed.
                                    // The second tap pops at once and drops the callback so a
                                    // later toast cannot pop again.
                                    if (!isCancel.value) {
                                        showToast(docVM, "取消后返回上级页面")
                                        docVM.addNewDocSubmitDocSuccessCallback = {
                                            navController.popBackStack()
                                            docVM.clearAddnewDocData()
                                        }
                                        isCancel.value = true
                                    } else {
                                        navController.popBackStack()
                                        docVM.clearAddnewDocData()
                                        docVM.addNewDocSubmitDocSuccessCallback = null
                                    }
                                },
                            fontSize = 15.sp
                        )
                    }
                    Text(text = docVM.docAddNewTitle(),
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        fontSize = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    if (docVM.currentDocType != DocType.DocCheck) {
                        Icon(painter = painterResource(id = R.drawable.doc_draft_icon),
                            modifier = Modifier
                                .size(19.dp)
                                .clickNoRipple {
                                    showAlert.value = true
                                },
                            tint = Color.Unspecified,
                            contentDescription = null)
                    }
                    Text(text = docVM.docAddNewRightTitle(),
                        color = MainBlueColor,
                        fontSize = 15.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(start = 18.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                keyboard?.hide()
                                if (docVM.currentDocType == DocType.DocCheck) {
                                    docVM.checkSubmit(navController = navController) { err, canSubmit ->
                                        if (err != null) {
                                            showToast(docVM, err)
                                        } else if (canSubmit) {
                                            // The pop waits 1.8 s after a successful check submit.
                                            // clearAddnewDocData runs only after the screen is
                                            // popped.
                                            scope.launch {
                                                delay(1800)
                                                navController.popBackStack()
                                                docVM.clearAddnewDocData()
                                            }
                                        }
                                    }
                                } else {
                                    docVM.docAddNewSubmit {
                                        showToast(docVM, it)
                                    }
                                }
                            })
                }
            }
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp)) {
                item {
                    newDocHeaderItem(docVM)
                }
                // first() throws on an empty newDocModelList, so this list needs at least one
                // group. When there is exactly one group, first() and last() are the same group,
                // so its rows are drawn twice, once here and once in the last section.
                for (i in docVM.newDocModelList.first().indices) {
                    // Only rows with this exact inputKey get the elevator row; every other row
                    // uses the generic input item.
                    if (docVM.newDocModelList.first()[i].inputKey == "电梯类型") {
                        item {
                            newDocElevatorItem(docVM, i)
                        }
                    } else {
                        item {
                            newDocInputItem(i, docVM, navController, isCancel)
                        }
                    }
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(95.dp))
                }
                // The second group is read only when there are at least two groups; otherwise the
                // range is 0 until 0 and draws nothing.
                for (i in 0 until if (docVM.newDocModelList.size <= 1) 0 else docVM.newDocModelList[1].size) {
                    item {
                        newDocSecondItem(i, docVM)
                    }
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp))
                }
                // last() has the same non-empty requirement as first() above.
                for (i in docVM.newDocModelList.last().indices) {
                    item {
                        newDocLastItem(i, docVM)
                    }
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(215.dp))
                }
            }
        }
        AnimateAction(show = showAlert.value) {
            AlertViewInput(
                "存为草稿",
                "确定",
                "取消"
            ) { confirm, _ ->
                if (confirm) {
                    // After a draft save the toast shows first. 1.5 s later the form is cleared
                    // and reloaded, so the screen stays open with an empty form.
                    docVM.docAddNewSubmit(saveAsDraft = true) {
                        showToast(docVM, it)
                        scope.launch {
                            delay(millis = 1500)
                            docVM.clearAddnewDocData()
                            docVM.newDocListData()
                        }
                    }
                }
                // The dialog closes immediately on either button, without waiting for the draft
                // submit.
                showAlert.value = false
            }
        }
        AnimateAction(show = docVM.showDAElModelSheet) {
            // When optionModel or eleModel is null, the sheet is shown with no content.
            docVM.optionModel?.eleModel?.let {
                ScrollSelectSheet(watchList = it, onItemSelect = { v ->
                    docVM.gatherDocInputData("电梯型号", false, v)
                })
            }
        }
        AnimateAction(show = docVM.showFSDSheet) {
            FSDActionSheet {
                docVM.gatherDocInputData("故障时间", value = it)
            }
        }
        AnimateAction(show = docVM.showDARatingLoadSheet) {
            ScrollSelectSheet(watchList = docVM.ratingLoadList(), onItemSelect = {
                docVM.gatherDocInputData("额定负载", false, it)
            })
        }

        AnimateAction(show = docVM.showDARatingSpeedSheet) {
            ScrollSelectSheet(watchList = docVM.ratingSpeedList(), onItemSelect = {
                docVM.gatherDocInputData("额定速度", false, it)
            })
        }

        AnimateAction(show = docVM.showDAOutDateSheet) {
            CusDatePicker {
                docVM.gatherDocInputData("出厂日期", false, it)
            }
        }

        AnimateAction(show = docVM.showDAOrganizationSheet) {
            docVM.optionModel?.org?.let {
                OrgnaizationSel(docVM = docVM, org = it) {
                    docVM.showDAOrganizationSheet = false
                }
            }
        }

        AnimateAction(docVM.showDACitySheet) {
            CityActionSheet {
                docVM.gatherDocInputData("所属城市", false, it)
            }
        }

        AnimateAction(docVM.showDADeviceInstallSheet) {
            ScrollSelectSheet(watchList = docVM.installUnitList(), onItemSelect = {
                docVM.gatherDocInputData("安装单位", false, it)
            })
        }

        AnimateAction(docVM.showDAInstallDateSheet) {
            CusDatePicker {
                docVM.gatherDocInputData("安装日期", false, it)
            }
        }

        AnimateAction(show = docVM.showDAMaintainSheet) {
            // Picking a maintenance unit clears both the saved "select_maintainer" handle and
            // currentMaintainerName, so no maintainer stays paired with the new unit. isCancel is
            // set so the entry effect does not reset the form on return.
            UnitMaintainSelect(docVM, navController, maintainList = docVM.maintainUnits(), onSelect = { name, _ ->
                docVM.currentMaintainName = name
                navController.currentBackStackEntry?.savedStateHandle?.set("select_maintainer", null)
                docVM.currentMaintainerName = null
                isCancel.value = true
            })
        }

        AnimateAction(docVM.loading) {

        }

        // Shown either by the view-model flag with a non-blank message, or by the local flag set
        // from homeNetCode.
        AnimateAction(show = docVM.toast && docVM.toastMsg.isNotBlank() || toast.value) {
            // The stored cancel callback runs first, then both toast flags and the message are
            // reset, so the overlay closes and cannot reopen with the old message.
            ToastView(toast = docVM.toastMsg, dismissAction = {
                docVM.addNewDocSubmitDocSuccessCallback?.invoke()
                docVM.updateToast(false)
                docVM.updateToastMsg("")
                toast.value = false
                scope.launch {
                    // 1.1 s after dismissal, the screen pops only when publicResp is 10000 or
                    // 100000 and a maintainer name is set. publicResp is reset to null in every
                    // case, so one response pops at most once.
                    delay(millis = 1100)
                    if ((docVM.publicResp == 10000 || docVM.publicResp == 100000) && docVM.currentMaintainerName.isNullOrBlank().not()) {
                        navController.popBackStack()
                    }
                    docVM.publicResp = null
                }
            })
        }
        // The selected name is written to both the maintainer and the maintenance-unit name.
        AnimateAction(show = docVM.showDAMaintainerSheet) {
            MaintainerSelect(
                docVM,
                navController,
                maintainList = docVM.maintainPeoples(),
                onSelect = { name, _ ->
                    docVM.currentMaintainerName = name
                    docVM.currentMaintainName = name
            })
        }

        AnimateAction(show = docVM.showDAMaintainerUpdate) {
            MaintainerUpdate(docVM, navController, onComplete = {
                docVM.maintainPeopleSelectInit()
                scope.launch {
                    // The option model is refetched only to refresh the lists; its result and
                    // message are ignored.
                    docVM.getDocNewOptionModel { _, _, _ -> }
                }
            })
        }

        DisposableEffect(key1 = Unit, effect = {
            onDispose {
            }
        })

        BackHandler(false) {
            navController.popBackStack()
            docVM.clearAddnewDocData()
            isCancel.value = false
        }
    }
}
