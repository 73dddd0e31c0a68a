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
import com.ixnelor.imagic.ui.theme.MainBlueColor
import com.ixnelor.imagic.ui.theme.MainOrangeColor
import com.ixnelor.imagic.ui.theme.PlaceholderColor
import com.ixnelor.imagic.ui.theme.SeparatorColor
import com.ixnelor.imagic.ui.theme.TitleColor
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

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UnitMaintainScreen(navController: NavController, docVM: DocViewModel = viewModel()) {
    // Snapshot of the maintainer section count, taken once after the data loads. Later changes to
    // the list size do not add or remove bottom sections.
    var items by remember { mutableStateOf(0) }
    val scope = rememberCoroutineScope()
    val keyBoard = LocalSoftwareKeyboardController.current
    var toast by remember { mutableStateOf(false) }
    var showJump by remember { mutableStateOf(false) }
    var toastMsg by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }

    fun showToast(msg: String = "", show: Boolean = true) {
        toastMsg = if (!show) "" else msg
        toast = show
    }

    // Keyed on Unit, so the data loads and collection starts once per entry into the screen.
    // collectLatest never returns, which is why the count is read before it.
    LaunchedEffect(Unit) {
        docVM.unitMaintainData()
        items = docVM.unitMaintainUserList.size
        docVM.homeNetCode.collectLatest {
            // Cleared on every result so an earlier success cannot trigger a navigation for a
            // later failure.
            showJump = false
            // A non-null message takes precedence over data and desc and never leads to a jump.
            if (it.message != null) {
                showToast(msg = it.message)
                return@collectLatest
            }
            // Only an explicit false counts as a failure. Any other value is treated as success.
            if (it.data == false) {
                showToast(msg = it.desc)
            } else {
                // In check mode a success only shows the message. The other doc types arm the jump
                // to Home, which happens when the toast is dismissed.
                if (docVM.currentDocType == DocType.DocCheck) {
                    showToast(msg = it.desc)
                } else {
                    showJump = true
                    showToast(msg = it.desc)
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8F9FA))
            .clickNoRipple {
                // A tap on the background outside the fields closes the soft keyboard.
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
                    // Check mode is read-only, so the left slot is a plain back arrow instead of
                    // the titled action.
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
                    Text(
                        modifier = Modifier.weight(1f),
                        text = docVM.unitMaintainTitle(), fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold
                    )

                    Text(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                // Blocks repeated submits while an upload is in progress.
                                if (loading) {
                                    showToast(msg = "正在上传点击无效")
                                    return@clickable
                                }
                                // When this flag is false, the right action only leaves the screen
                                // and skips validation and upload.
                                if (SingleInstance.isPerfect) {
                                    // Check mode has nothing to submit, so the right action just
                                    // goes back.
                                    if (docVM.currentDocType == DocType.DocCheck) {
                                        navController.popBackStack()
                                        return@clickable
                                    }
                                    if (docVM.isUnitMaintainAllInputFinished()) {
                                        // The last input is the maintenance date and the first is
                                        // the install date. Only the first 10 characters, matching
                                        // "yyyy-MM-dd", are compared. A value shorter than 10
                                        // characters makes substring throw.
                                        val maintainDateTimeString = docVM.unitMaintainInputList.last().inputStr?.substring(0,10)
                                        val installDateTimeString = docVM.unitMaintainInputList.first().inputStr?.substring(0,10)

                                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

                                        // The comparison is skipped when the install value is null
                                        // or the maintenance value is null or empty.
                                        if (installDateTimeString != null && maintainDateTimeString?.isNotEmpty() == true) {
                                            // A strict comparison, so a maintenance date on the
                                            // install day is accepted.
                                            if (LocalDate.parse(installDateTimeString,formatter) > LocalDate.parse(maintainDateTimeString,formatter)) {
                                                showToast("上次保养日期不能小于安装日期")
                                                return@clickable
                                            }
                                        }

                                        // Set before the upload starts. It shows the progress
                                        // overlay and arms the guard above.
                                        loading = true
                                        docVM.uploadUnitMaintainInfo()
                                    } else {
                                        // Names the pending field when the view model has a
                                        // current input. Otherwise the text comes from
                                        // isCurrentInputFinishedVue().
                                        showToast(
                                            msg = if (docVM.currentInputModel != null) "请填写${docVM.currentInputModel?.inputKey}" else "${docVM.isCurrentInputFinishedVue()}"
                                        )
                                    }
                                } else {
                                    navController.popBackStack()
                                }
                            },
                        text = docVM.unitInsallRightTitle(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = MainBlueColor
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
                // One row per install input. The index is passed so each row can decide whether it
                // is a picker.
                for (index in 0 until docVM.unitMaintainInputList.size) {
                    item {
                        UnitMaintainItem(docVM, index)
                    }
                }
                // 保养人信息
                if (SingleInstance.showBottom) {
                    // Uses the count captured at launch, not the live list size.
                    for (section in 0 until items) {
                        item {
                            UnitMaintainBottomItem(section = section, vm = docVM)
                        }
                    }
                }
                // The submit row appears only outside check mode and only when the bottom sections
                // are shown.
                if (docVM.currentDocType != DocType.DocCheck) {
                    if (SingleInstance.showBottom) {
                        item { UnitMaintainSubmitItem(docVM) }
                    }
                }
            }
        }

        //选择我的所在地//选择性别
        AnimateAction(docVM.showUnitMaintainCityAction) {
            CityActionSheet {
                docVM.setCity(it)
            }
        }
        AnimateAction(docVM.showUnitMaintainerSexAction) {
            // Closes the keyboard each time the sex sheet is composed so it does not cover the
            // choices.
            keyBoard?.hide()
            SelectActionSheet(listOf("男", "女")) {
                docVM.setSex(it)
            }
        }

        AnimateAction(loading) {
            CircularProgressIndicator()
        }

        // 提示
        AnimateAction(action = toast && toastMsg.isNotBlank() || showJump) {
            ToastView(msg = toastMsg) {
                // Clears both the flag and the text. A later call with the same message is
                // therefore shown again.
                showToast(show = false)
                if (showJump) {
                    if (docVM.currentDocType != DocType.DocCheck) {
                        // Fixed mapping from doc type to index: DocInstall 0, DocMaintain 2, any
                        // other type 5. It is stored before the navigation starts.
                        val index: Int = if (docVM.currentDocType == DocType.DocInstall) {
                            0
                        } else {
                            if (docVM.currentDocType == DocType.DocMaintain) {
                                2
                            } else {
                                5
                            }
                        }
                        SingleInstance.currentIndex = index
                        navController.navigate(AppNavigation.Home.route) {
                            // Pops up to and including the start destination, so Home becomes the
                            // only entry and back does not return here.
                            popUpTo(navController.graph.findStartDestination().id) {
                                inclusive = true
                            }
                        }
                    }
                }
                // Reset after handling so a later dismiss does not navigate again.
                showJump = false
            }
        }

        DisposableEffect(Unit) {
            onDispose {
                // Clears the doc type when the screen leaves composition, so it does not carry
                // over to the next document screen.
                docVM.deActiveDocType()
                keyBoard?.hide()
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UnitMaintainItem(docVM: DocViewModel, index: Int, trailIconClick: (() -> Unit) = {}) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val inputModel = docVM.unitMaintainInputList[index]
    val currentDocType = docVM.currentDocType
    // Written on every composition. Nothing is editable in check mode, and input 4 is never typed
    // into because it is filled through the picker.
    inputModel.inputEnable = currentDocType != DocType.DocCheck && index != 4
    val trail = docVM.currentDocType != DocType.DocCheck && index == 4
    Column(modifier = Modifier.fillMaxSize()) {
        var inputStr by remember { mutableStateOf("") }
        // The model is the source of truth. The remembered text is overwritten from it on each
        // recomposition.
        inputStr = inputModel.inputStr ?: ""
        Text(
            modifier = Modifier.padding(top = 20.dp),
            text = buildAnnotatedString {
                // Required fields get a red asterisk in front of the key.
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
                leading = null, trailing = {
                    if (trail) {
                        Icon(painter = painterResource(id = R.drawable.arrow_down),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    keyboard?.hide()
                                    // Records which model the picker result belongs to before the
                                    // callback runs.
                                    docVM.setUnitMaintainCurrentInput(inputModel)
                                    trailIconClick()
                                }
                                .size(width = 14.dp, height = 8.dp),
                            tint = SeparatorColor
                        )
                    }
                },
                placeholder = {
                    Text(
                        text = inputModel.inputPlaceholder + inputModel.inputKey,
                        fontSize = 16.sp,
                        color = PlaceholderColor,
                    )
                }, enabled = inputModel.inputEnable, 0.dp, value = inputStr, onValueChange = {
                    inputStr = it
                    inputModel.inputStr = it
                }, keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                ), keyboardActions = KeyboardActions(onDone = {
                    keyboard?.hide()
                }))
            // Covers the whole field so a tap anywhere opens the picker
            if (trail && docVM.currentDocType != DocType.DocCheck) {
                // Declared after the text field, so it is drawn on top and takes the taps before
                // the disabled field does.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            keyboard?.hide()
                            docVM.setUnitMaintainCurrentInput(inputModel)
                            trailIconClick()
                        }
                ) {}
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(SeparatorColor)
        )
    }
}


@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UnitMaintainerItem(
    docVM: DocViewModel, section: Int, index: Int, trailIconClick: ((section: Int, acc: String) -> Unit)
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Rows are addressed by section, then by field index within that section.
    val inputModel = docVM.unitMaintainUserList[section][index]
    Column(modifier = Modifier.fillMaxSize()) {
        // Not remembered: the text is taken from the model on every recomposition
        var inputStr by mutableStateOf("")
        inputStr = inputModel.inputStr ?: ""
        val currentDocType = docVM.currentDocType
        // Same rule as the install rows, but here input 2 is the picker field.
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
                leading = null, trailing = {
                    if (trail) {
                        Icon(painter = painterResource(id = R.drawable.arrow_down),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    keyboard?.hide()
                                    docVM.setUnitMaintainCurrentInput(inputModel)
                                    // Passes the section and the text currently shown, so the
                                    // caller knows which maintainer the pick is for.
                                    trailIconClick(section, inputStr)
                                }
                                .size(width = 13.dp, height = 8.dp),
                            tint = PlaceholderColor
                        )
                    }
                },
                placeholder = {
                    Text(
                        text = inputModel.inputPlaceholder + inputModel.inputKey,
                        fontSize = 16.sp,
                        color = PlaceholderColor,
                    )
                }, enabled = inputModel.inputEnable, 0.dp, value = inputStr, onValueChange = {
                    inputModel.inputStr = it
                    inputStr = it
                }, keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                ), keyboardActions = KeyboardActions(onDone = {
                    keyboard?.hide()
                }))
            // Covers the whole field so a tap anywhere opens the picker
            if (trail && docVM.currentDocType != DocType.DocCheck) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            keyboard?.hide()
                            docVM.setUnitMaintainCurrentInput(inputModel)
                            trailIconClick(section, inputStr)
                        }
                ) {}
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(SeparatorColor)
        )
    }
}
