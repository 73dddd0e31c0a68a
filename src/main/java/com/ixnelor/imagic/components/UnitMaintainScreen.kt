/*
 * Builds a form screen for maintenance data on top of DocViewModel. The screen shows a top bar
 * with back, title and save controls. Below it, a lazy list shows one row per entry of
 * unitMaintainInputList and, when SingleInstance.showBottom is set, one group per maintainer from
 * unitMaintainUserList plus an add button. The toast, message, jump and loading flags are
 * remembered MutableState holders. They are passed whole to the action and handler objects, while
 * the overlays at the bottom of the Box read the same holders. UnitMaintainItem and
 * UnitMaintainerItem each draw one field, writing every edit into both their local state and the
 * model. DocCheck turns every field read-only and hides the add button.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.MainOrangeColor
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.ui.theme.separatorColor
import com.ixnelor.imagic.ui.theme.TitleColor
import com.ixnelor.imagic.ui.theme.grayf8f9
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CityActionSheet
import com.ixnelor.imagic.widget.CustomTextField
import com.ixnelor.imagic.widget.SelectActionSheet
import com.ixnelor.imagic.widget.ToastView
import kotlinx.coroutines.flow.collectLatest
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Hosts the whole form; the docVM default comes from viewModel(), so callers that pass nothing
 * share the view model scoped to the current owner.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class, ExperimentalAnimationApi::class)
@Composable
fun UnitMaintainScreen(navController: NavController, docVM: DocViewModel = viewModel()) {
    val scope = rememberCoroutineScope()
    val keyBoard = LocalSoftwareKeyboardController.current
    // Each flag exists twice: as a holder handed to the action objects and as a delegated var used
    // here; both name one state, so a write through either one recomposes whatever reads it.
    val toastState = remember { mutableStateOf(false) }
    var toast by toastState
    val showJumpState = remember { mutableStateOf(false) }
    var showJump by showJumpState
    val toastMsgState = remember { mutableStateOf("") }
    var toastMsg by toastMsgState
    val loadingState = remember { mutableStateOf(false) }
    var loading by loadingState

    fun showToast(msg: String = "", show: Boolean = true) {
        toastMsg = if (!show) "" else msg
        toast = show
    }

    // The form is filled once, before its rows first compose: the rows read the inputs only when
    // they compose.
    remember { docVM.unitMaintainData() }
    // Keyed on Unit, so the collection starts once per entry into the screen.
    LaunchedEffect(Unit) {
        // collectLatest cancels the handling of an earlier code when a newer one arrives; the
        // handler receives the jump, message and toast holders that the toast overlay below also
        // reads.
        docVM.homeNetCode.collectLatest(UnitMaintainTokenExpiryHandler(docVM, showJumpState, toastMsgState, toastState))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(grayf8f9)
            .clickNoRipple {
                // Tapping any empty area hides the soft keyboard; the controller can be null,
                // hence the safe call.
                keyBoard?.hide()
            },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            TopAppBar(Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // In DocCheck mode the left slot is a back arrow, otherwise a text label from
                    // unitInstallLeftTitle; both pop the back stack the same way.
                    if (docVM.currentDocType == DocType.DocCheck) {
                        Image(
                            modifier = Modifier
                                .size(width = 10.dp, height = 17.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    navController.popBackStack()
                                },
                            painter = painterResource(id = R.drawable.nav_back_arrow_left),
                            contentDescription = null,
                        )
                    } else {
                        Text(
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    navController.popBackStack()
                                }, text = docVM.unitInstallLeftTitle(), fontSize = 15.sp
                        )
                    }
                    // weight(1f) gives the title all the width the two side items leave, so it
                    // stays centred between them whatever their text length.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = docVM.unitMaintainTitle(), fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold
                    )

                    // Save stays visible in every document type; SaveUnitMaintainAction receives
                    // the scope, the navController and the same message, toast and loading holders
                    // that the overlays read.
                    Text(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = SaveUnitMaintainAction(docVM, scope, toastMsgState, toastState, loadingState, navController)
                            ),
                        text = docVM.unitInsallRightTitle(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = mainBlueColor
                    )
                }
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 15.dp)
            ) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(46.dp),
                    ) {

                        // An empty Text sized 3 by 12 dp serves as the orange marker bar in front
                        // of the section title.
                        Text(
                            modifier = Modifier
                                .width(3.dp)
                                .height(12.dp)
                                .background(MainOrangeColor)
                                .align(alignment = Alignment.CenterVertically),
                            text = ""
                        )
                        Text(
                            modifier = Modifier
                                .fillMaxSize(),
                            text = " 安装信息",
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            color = TitleColor,
                            textAlign = TextAlign.Left
                        )
                    }
                }
                // Items are built from the list size at composition time, and each row looks its
                // model up by index, so five inputs yield rows 0 to 4, and row 4 is the picker
                // row.
                for (index in 0 until docVM.unitMaintainInputList.size) {
                    item {
                        with(UnitMaintainItemContent(docVM, index)) { Content() }
                    }
                }
                // 保养人信息
                if (SingleInstance.showBottom) {
                    // section is the outer index into unitMaintainUserList; each inner list holds
                    // the fields of one maintainer group.
                    for (section in 0 until docVM.unitMaintainUserList.size) {
                        item {
                            UnitMaintainGroupItem(index = section, docVM = docVM)
                        }
                    }
                }
                // Both conditions must hold, so a DocCheck document never offers the add button,
                // even when showBottom is true.
                if (docVM.currentDocType != DocType.DocCheck) {
                    if (SingleInstance.showBottom) {
                        item { AddMaintainerButtonItem(docVM) }
                    }
                }
            }
        }

        //选择我的所在地//选择性别
        AnimateAction(docVM.showUnitMaintainCityAction) {
            // The sheet is shown while docVM.showUnitMaintainCityAction is set, and its callback
            // object is built around the same view model.
            CityActionSheet(NameInputCallback(docVM))
        }
        AnimateAction(docVM.showUnitMaintainerSexAction) {
            // Hidden as the sheet composes, so the soft keyboard does not cover the two fixed
            // options.
            keyBoard?.hide()
            SelectActionSheet(listOf("男", "女"), SexInputCallback(docVM))
        }

        // The spinner follows the loading holder that SaveUnitMaintainAction also receives.
        AnimateAction(loading) {
            CircularProgressIndicator()
        }

        // 提示
        AnimateAction(show = toast && toastMsg.isNotBlank() || showJump) {
            // Per the condition above, a set showJump shows the overlay even with an empty
            // message; LoginRedirectAction gets the message, toast and jump holders together with
            // scope, navController and docVM.
            ToastView(msg = toastMsg, LoginRedirectAction(scope, toastMsgState, toastState, showJumpState, navController, docVM))
        }

        // Keyed on Unit, so it is set up once, and the UnitMaintainDisposable built with docVM and
        // the keyboard controller is the result whose disposal runs when the screen leaves
        // composition.
        DisposableEffect(Unit) {
            UnitMaintainDisposable(docVM, keyBoard)
        }
    }
}

/**
 * Draws one field of the installation section for the model at index. Outside DocCheck, the row at
 * index 4 cannot be typed into; instead it shows a down arrow and a full-size tap layer that both
 * run UnitMaintainItemSelectAction. In DocCheck every row is disabled and no arrow appears.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UnitMaintainItem(docVM: DocViewModel, index: Int, trailIconClick: (() -> Unit) = {}) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val inputModel = docVM.unitMaintainInputList[index]
    val currentDocType = docVM.currentDocType
    // Enablement is rewritten on the model at every composition, so it always follows the current
    // document type: in an editable document index 2 is enabled and index 4 is not.
    inputModel.inputEnable = currentDocType != DocType.DocCheck && index != 4
    val trail = docVM.currentDocType != DocType.DocCheck && index == 4
    Column(modifier = Modifier.fillMaxSize()) {
        var inputStr by remember { mutableStateOf("") }
        // The model is the source of truth: each recomposition copies its text in, turning null
        // into empty, and typing writes to both, so the next copy agrees.
        inputStr = inputModel.inputStr ?: ""
        Text(
            modifier = Modifier.padding(top = 20.dp),
            text = buildAnnotatedString {
                // Required fields get a red asterisk in front of the label; a null key leaves only
                // the asterisk, or nothing.
                if (inputModel.isNecessary) {
                    withStyle(SpanStyle(color = Color(0xFFFF5F5F))) {
                        append("*")
                    }
                }
                append(inputModel.inputKey ?: "")
            },
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = docVM.unitInstallFirstColor()
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp), contentAlignment = Alignment.TopStart
        ) {
            CustomTextField(modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .background(Color.Transparent),
                leadingIcon = null, trailingIcon = {
                    if (trail) {
                        // The arrow and the tap layer below get equal actions, so tapping either
                        // one does the same thing.
                        Icon(painter = painterResource(id = R.drawable.arrow_down),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = UnitMaintainItemSelectAction(keyboard, docVM, inputModel, trailIconClick)
                                )
                                .size(width = 14.dp, height = 8.dp),
                            tint = separatorColor
                        )
                    }
                },
                placeholder = {
                    Text(
                        text = inputModel.inputPlaceholder + inputModel.inputKey,
                        fontSize = 16.sp,
                        color = placeholderColor,
                    )
                }, enabled = inputModel.inputEnable, startPadding = 0.dp, value = inputStr, onValueChange = {
                    inputStr = it
                    inputModel.inputStr = it
                }, keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                ), keyboardActions = KeyboardActions(onDone = {
                    keyboard?.hide()
                }))
            // Covers the whole field so a tap anywhere opens the picker
            if (trail && docVM.currentDocType != DocType.DocCheck) {
                // Placed after the text field in the same Box, so it is drawn above the field and
                // takes the touch; its DocCheck test repeats the one already in trail.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = UnitMaintainItemSelectAction(keyboard, docVM, inputModel, trailIconClick)
                        )
                ) {}
            }
        }
        // A half-dp separator closes each row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(separatorColor)
        )
    }
}


/**
 * Same layout as UnitMaintainItem, for the field unitMaintainUserList[section][index]. Here index
 * 2 is the picker row, and the label is plain bold-free text with no required marker. The picker
 * callback receives the section together with a string.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UnitMaintainerItem(
    docVM: DocViewModel, section: Int, index: Int, trailIconClick: ((section: Int, acc: String) -> Unit)
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val inputModel = docVM.unitMaintainUserList[section][index]
    Column(modifier = Modifier.fillMaxSize()) {
        // The text is taken from the model on every recomposition
        val inputStrState = remember { mutableStateOf("") }
        // The holder itself, not only its value, goes to UnitMaintainerItemAction, so that action
        // works on the same state this field displays.
        var inputStr by inputStrState
        inputStr = inputModel.inputStr ?: ""
        val currentDocType = docVM.currentDocType
        // As in the installation rows, enablement is recomputed each composition: outside DocCheck
        // every index except 2 is editable, and in DocCheck none is.
        inputModel.inputEnable = currentDocType != DocType.DocCheck && index != 2
        val trail = docVM.currentDocType != DocType.DocCheck && index == 2
        Text(
            modifier = Modifier.padding(top = 20.dp),
            text = inputModel.inputKey ?: "",
            fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            color = docVM.unitInstallFirstColor()
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp), contentAlignment = Alignment.TopStart
        ) {
            CustomTextField(modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .background(Color.Transparent),
                leadingIcon = null, trailingIcon = {
                    if (trail) {
                        // Unlike the installation rows, this arrow is 13 dp wide and tinted with
                        // placeholderColor.
                        Icon(painter = painterResource(id = R.drawable.arrow_down),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = UnitMaintainerItemAction(keyboard, docVM, inputModel, trailIconClick, section, inputStrState)
                                )
                                .size(width = 13.dp, height = 8.dp),
                            tint = placeholderColor
                        )
                    }
                },
                placeholder = {
                    Text(
                        text = inputModel.inputPlaceholder + inputModel.inputKey,
                        fontSize = 16.sp,
                        color = placeholderColor,
                    )
                }, enabled = inputModel.inputEnable, startPadding = 0.dp, value = inputStr, onValueChange = {
                    inputModel.inputStr = it
                    inputStr = it
                }, keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                ), keyboardActions = KeyboardActions(onDone = {
                    keyboard?.hide()
                }))
            // Covers the whole field so a tap anywhere opens the picker
            if (trail && docVM.currentDocType != DocType.DocCheck) {
                // Drawn above the disabled field so a tap reaches UnitMaintainerItemAction with
                // the section and the shared text holder.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = UnitMaintainerItemAction(keyboard, docVM, inputModel, trailIconClick, section, inputStrState)
                        )
                ) {}
            }
        }
        // A half-dp separator closes each maintainer field.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(separatorColor)
        )
    }
}
