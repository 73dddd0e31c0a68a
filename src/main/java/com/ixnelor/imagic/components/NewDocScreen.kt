/*
 * Renders the screen for creating, editing or checking a document: a top bar with cancel, draft
 * and submit controls, a list built section by section from DocViewModel.newDocModelList, and a
 * stack of overlay sheets that show while their view-model flags are true. Rows write what the
 * user types straight into the DocInputModel objects the view model holds. Local Compose state is
 * refilled from those models on every recomposition, so the models are what pickers, draft saving
 * and submit all read and write. A row opens a picker by storing its model as
 * docVM.currentDocInputModel and then calling a callback passed in from the screen. In DocCheck
 * mode the inputs are disabled, the pickers do not open, and the elevator-type block hides rows
 * that have no value.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.CustomTextField
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.ui.theme.separatorColor
import com.ixnelor.imagic.ui.theme.grayf8f9
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.LoadingView
import com.ixnelor.imagic.Util.clickNoRipple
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

/**
 * Draws the elevator-type block: two radio options and, for type 1 only, the floor/station/door
 * row, the rated-load row and the rated-speed row. eltypeModel holds the chosen type as text in
 * inputStr and the three detail models in eltypeList. The three callbacks open the picker for each
 * detail. Nothing is drawn unless newDocModelList holds at least two sections.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ELModelItem(
    eltypeModel: DocInputModel,
    docVM: DocViewModel,
    fdsClick: () -> Unit,
    trailLoadClick: () -> Unit,
    trailSpeedClick: () -> Unit,
) {
    // The saved value is overwritten from eltypeModel.inputStr near the top of every pass, so the
    // model decides the type. The radio clicks therefore also write inputStr, so that a new choice
    // survives the next recomposition.
    var elTypeIndex by rememberSaveable(init = ELModelItemElTypeIndexState)
    // An empty list or a single section skips the whole block, which matches the early return in
    // NewDoctItem.
    if (docVM.newDocModelList.isNotEmpty() && docVM.newDocModelList.size != 1) {
        val type = eltypeModel.inputStr;
        if (!type.isNullOrBlank()) {
            // A null or blank inputStr gives the default 1. A non-blank value must parse as an
            // Int, for example "2" gives 2.
            elTypeIndex = type.toInt()
        } else {
            elTypeIndex = 1
        }
        // This runs on every recomposition, not only when the type changes, so the view model is
        // told the current type each time the item is drawn.
        docVM.updateDocDateWithElType(elTypeIndex)
        // First entry: floor/station/door, second: rated load, last: rated speed
        val eltypeList = eltypeModel.eltypeList
        var floorStr by rememberSaveable(init = ELModelItemFloorState)
        // This is a plain local, not remembered state: it is set again from eltypeList on each
        // pass and stays null when that list is empty, which is why the handlers below use ?. on
        // it.
        var floorModel: DocInputModel? = null
        var stationStr by rememberSaveable(init = ELModelItemStationState)
        var doorStr by rememberSaveable(init = ELModelItemDoorState)
        var rateLoadStr by rememberSaveable(init = ELModelItemRateLoadState)
        // The Ref carries the rated-load model into the arrow-click factory. Its element stays
        // null when eltypeList is empty, and the text handler's ?. then turns typing into a no-op
        // for the model.
        val rateLoadModel = Ref.ObjectRef<DocInputModel>()
        var rateSpeedStr by rememberSaveable(init = ELModelItemRateSpeedState)
        val rateSpeedModel = Ref.ObjectRef<DocInputModel>()
        // The models are taken by position: index 0 for floor/station/door, index 1 for rated load
        // and the last index for rated speed. With exactly two entries, load and speed read and
        // write the same model. Refilling the strings here from the models is what makes a value
        // written by a picker appear on the next pass.
        if (eltypeList.isNotEmpty()) {
            val first = eltypeList.first()
            val sec = eltypeList[1]
            val third = eltypeList.last()
            floorModel = first
            rateLoadModel.element = sec
            rateSpeedModel.element = third
            floorStr = first.floor ?: ""
            stationStr = first.station ?: ""
            doorStr = first.door ?: ""

            rateLoadStr = sec.inputStr ?: ""
            rateSpeedStr = third.inputStr ?: ""



            // This locks the floor row in DocCheck mode; the overlay's click handler returns early
            // when inputEnable is false.
            floorModel.inputEnable = docVM.currentDocType != DocType.DocCheck
        }

        val keyboard = LocalSoftwareKeyboardController.current
        val docType = docVM.currentDocType
        val isDocCheck = docType == DocType.DocCheck
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "电梯类型",
                color = docVM.unitInstallFirstColor(),
                fontSize = 14.sp,
                modifier = Modifier.padding(vertical = 10.dp),
                fontWeight = FontWeight.Bold
            )
            // The two options take a quarter of the width each, and the trailing Spacer fills the
            // other half.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // Taps do nothing in DocCheck mode. Otherwise the index, the view
                            // model and eltypeModel.inputStr are all set to 1. Without the
                            // inputStr write, the parse at the top would restore the old type on
                            // the next recomposition.
                            if (!isDocCheck) {
                                elTypeIndex = 1
                                docVM.updateDocDateWithElType(elTypeIndex)
                                eltypeModel.inputStr = "1"
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selected option gets the filled picture tinted mainBlueColor; the other
                    // option keeps the default tint.
                    if (elTypeIndex == 1) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.radio_btn_sel
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(21.dp)
                                .padding(end = 6.dp),
                            tint = mainBlueColor
                        )
                    } else {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.radio_btn_unsel
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(21.dp)
                                .padding(end = 6.dp)
                        )
                    }

                    Text(
                        text = "直梯",
                        fontSize = 16.sp,
                    )
                }
                Row(
                    modifier = Modifier
                        .weight(0.25f)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // Same as the first option, but for type 2, which hides all three
                            // detail rows below.
                            if (!isDocCheck) {
                                elTypeIndex = 2
                                docVM.updateDocDateWithElType(elTypeIndex)
                                eltypeModel.inputStr = "2"
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (elTypeIndex == 2) {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.radio_btn_sel
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(21.dp)
                                .padding(end = 6.dp),
                            tint = mainBlueColor
                        )
                    } else {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.radio_btn_unsel
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(21.dp)
                                .padding(end = 6.dp)
                        )
                    }

                    Text(
                        text = "扶梯",
                        fontSize = 16.sp,

                        )
                }
                Spacer(modifier = Modifier.weight(0.5f))
            }
            // Shown for type 1, and in DocCheck mode only when a floor value exists. For example,
            // a check document with floor "" hides the row, while one with floor "5" shows it.
            if (elTypeIndex == 1 && (isDocCheck == false || floorStr.isNotEmpty())) {
                Text(
                    "层/站/门",
                    fontSize = 14.sp, color = docVM.unitInstallFirstColor(),
                    modifier = Modifier.padding(top = 18.dp),
                    fontWeight = FontWeight.Bold
                )

                // The Box draws its children in order: the three fields, then the full-size
                // clickable overlay above them, then the divider aligned to the bottom edge by
                // BottomEnd.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp),
                    contentAlignment = Alignment.BottomEnd
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each field updates both the local state and the model, so the refill at
                        // the top of the next pass reads back the same text.
                        CustomTextField(
                            modifier = Modifier
                                .weight(0.3f)
                                .height(45.dp)
                                .background(color = Color.Transparent),
                            placeholder = { SelectFloorPlaceholder() },
                            startPadding = 0.dp,
                            value = floorStr,
                            onValueChange = {
                                floorStr = it
                                floorModel?.floor = it
                            },
                            enabled = !isDocCheck,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            )
                        )
                        Text(
                            "/", fontSize = 18.sp,
                        )
                        CustomTextField(
                            modifier = Modifier
                                .weight(0.3f)
                                .height(45.dp)
                                .background(color = Color.Transparent),
                            placeholder = { SelectStationPlaceholder() },
                            startPadding = 0.dp,
                            value = stationStr,
                            enabled = !isDocCheck,
                            onValueChange = {
                                stationStr = it
                                floorModel?.station = it
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            )
                        )
                        Text(
                            "/", fontSize = 18.sp,
                        )
                        CustomTextField(
                            modifier = Modifier
                                .weight(0.3f)
                                .height(45.dp)
                                .background(color = Color.Transparent),
                            placeholder = { SelectDoorPlaceholder() },
                            startPadding = 0.dp,
                            value = doorStr,
                            enabled = !isDocCheck,
                            onValueChange = {
                                doorStr = it
                                floorModel?.door = it
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            )
                        )
                    }
                    // Transparent overlay that opens the floor/station/door picker on tap
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                // A locked model ignores taps. A null floorModel still passes this
                                // check, because null is not equal to false.
                                if (floorModel?.inputEnable == false) {
                                    return@clickable
                                }
                                keyboard?.hide()

                                // This must be set before fdsClick so the picker that opens knows
                                // which model should receive floor, station and door.
                                docVM.currentDocInputModel = floorModel

                                fdsClick()

                            }
                    )
                    {}
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(separatorColor),
                    )
                }
            }
            // Same visibility rule as the floor row, keyed on the rated-load text.
            if (elTypeIndex == 1 && (isDocCheck == false || rateLoadStr.isNotEmpty())) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {

                    Text(
                        "额定载重",
                        fontSize = 14.sp,
                        color = docVM.unitInstallFirstColor(),
                        modifier = Modifier.padding(top = 20.dp),
                        fontWeight = FontWeight.Bold
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The arrow is left out in DocCheck mode, and the field is disabled there.
                        // Hand-typed text goes into the rated-load model through the Ref.
                        CustomTextField(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color.Transparent),
                            trailingIcon = {
                                if (!isDocCheck) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.arrow_down),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .clickable(
                                                interactionSource = MutableInteractionSource(),
                                                indication = null,
                                                onClick = ELModelItemRateLoadArrowClick(keyboard, docVM, rateLoadModel, trailLoadClick)
                                            )
                                            .size(13.dp, 8.dp),
                                        tint = placeholderColor
                                    )
                                }
                            },
                            placeholder = { SelectRatedLoadPlaceholder() },
                            startPadding = 0.dp,
                            value = rateLoadStr,
                            enabled = !isDocCheck,
                            onValueChange = {
                                rateLoadStr = it
                                rateLoadModel.element?.inputStr = it
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboard?.hide()
                                }
                            )
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(separatorColor)
                    )
                }

            }
            // Same rule and layout as the rated-load row, keyed on the rated-speed text and wired
            // to trailSpeedClick.
            if (elTypeIndex == 1 && (isDocCheck == false || rateSpeedStr.isNotEmpty())) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    Text(
                        "额定速度",
                        fontSize = 14.sp,
                        color = docVM.unitInstallFirstColor(),
                        modifier = Modifier.padding(top = 20.dp),
                        fontWeight = FontWeight.Bold
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp),
                        contentAlignment = Alignment.TopStart
                    ) {

                        CustomTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(45.dp)
                                .background(color = Color.Transparent),
                            trailingIcon = {
                                if (!isDocCheck) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.arrow_down),
                                        contentDescription = null,
                                        modifier =
                                        Modifier
                                            .clickable(
                                                interactionSource = MutableInteractionSource(),
                                                indication = null,
                                                onClick = ELModelItemRateSpeedArrowClick(keyboard, docVM, rateSpeedModel, trailSpeedClick)
                                            )
                                            .size(13.dp, 8.dp),
                                        tint = placeholderColor
                                    )
                                }
                            },
                            placeholder = { SelectRatedSpeedPlaceholder() },
                            startPadding = 0.dp,
                            value = rateSpeedStr,
                            enabled = !isDocCheck,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboard?.hide()
                                }
                            ),
                            onValueChange = {
                                rateSpeedStr = it
                                rateSpeedModel.element?.inputStr = it
                            }
                        )
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(separatorColor)
                    )
                }

            }

        }
    }
}

/**
 * Entry point of the screen. It loads the form data once, draws the top bar and the sectioned
 * list, and then layers every picker, alert, loading view and toast over the list inside one Box.
 * Later children of that Box are drawn above earlier ones, so the order of the AnimateAction
 * blocks sets which overlay covers which.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun NewDocScreen(navController: NavController, docVM: DocViewModel) {
    val keyboard = LocalSoftwareKeyboardController.current
    // Passed to the save, submit and update actions, and used to move the toast's finish work onto
    // the main thread.
    val scope = rememberCoroutineScope()
    // Saved across recreation. It arms the two-tap cancel.
    val isCancel = rememberSaveable { mutableStateOf(false) }
    // Set when a row opens another screen (device list, maintenance unit); once true the entry
    // effect does not reload the form list, so coming back keeps the entered data.
    val isJumpNewScreen = rememberSaveable(init = JumpNewScreenState)
    // Drives the save-as-draft alert. Because it is plain remember rather than rememberSaveable,
    // the alert closes when the screen is recreated.
    val showAlert = remember { mutableStateOf(false) }

    // Passed to the homeNetCode handler. The toast callback below checks it, resets it to false
    // and only then redirects, so the redirect waits until the message has been shown.
    val needJumping = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        if (!isJumpNewScreen.value) {
            // This fills newDocModelList, which the list below reads with first() and last().
            docVM.newDocListData()
        }
        docVM.getDocNewOptionModel(NewDocOptionCallback(docVM))
        // Set before collecting: collectLatest never returns.
        docVM.currentMaintainName = docVM.docAddNewModel_temp?.maintenanceUnitName
        docVM.homeNetCode.collectLatest(NewDocExpiredHandler(docVM, needJumping))
    })

    // Tapping any blank part of the screen hides the keyboard.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(grayf8f9)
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
                    // A check document offers only a back arrow. Other document types get a cancel
                    // text on the left and a draft icon.
                    if (docVM.currentDocType == DocType.DocCheck) {
                        Image(
                            painter = painterResource(id = R.drawable.nav_back_arrow_left),
                            modifier = Modifier
                                .size(width = 10.dp, height = 17.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = NewDocBackAction(keyboard, navController, docVM)
                                ),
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
                                    // callback that pops the screen and clears the form; the toast
                                    // handler runs that callback when the toast finishes, so one
                                    // tap still leaves after the message. A second tap before then
                                    // leaves at once and drops the stored callback so it cannot
                                    // pop a second time.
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
                    // weight(1f) gives the title whatever space the side controls leave, and long
                    // titles are cut to one line with an ellipsis.
                    Text(text = docVM.docAddNewTitle(),
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        fontSize = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    // Only editable documents can be saved as drafts; the icon opens the alert
                    // declared further down.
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
                    // The submit handler gets the keyboard, scope and NavController from here to
                    // finish the flow.
                    Text(text = docVM.docAddNewRightTitle(),
                        color = mainBlueColor,
                        fontSize = 15.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(start = 18.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = SubmitDocAction(keyboard, docVM, scope, navController)
                            ))
                }
            }
            // The list is laid out by section: rows of the first section, a 95 dp gap, the second
            // section, a 20 dp gap, the last section, then 215 dp of bottom space. Each row
            // receives only its index and reads its model from the view model itself.
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp)) {
                item {
                    ElevatorInfoItem(docVM)
                }
                // Rows are told apart by their key text. The row keyed 电梯类型 gets the elevator-type
                // block; every other first-section row gets the generic row, which also receives
                // isJumpNewScreen.
                for (i in docVM.newDocModelList.first().indices) {
                    if (docVM.newDocModelList.first()[i].inputKey == "电梯类型") {
                        item {
                            NewDocELModelItem(i, docVM)
                        }
                    } else {
                        item {
                            NewDocFirstItem(i, docVM, navController, isJumpNewScreen)
                        }
                    }
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(95.dp))
                }
                // The second section is read only when at least two sections exist; with one
                // section the range is empty. For example, section sizes [5, 3, 4] give three rows
                // here.
                for (i in 0 until if (docVM.newDocModelList.size <= 1) 0 else docVM.newDocModelList[1].size) {
                    item {
                        NewDocSecondItem(i, docVM)
                    }
                }
                item {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp))
                }
                // With three sections, last() is the third one; with two, it is the same list as
                // the second section.
                for (i in docVM.newDocModelList.last().indices) {
                    item {
                        NewDocThirdItem(i, docVM)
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
        // The draft alert. Its confirm handler receives showAlert, the flag that keeps the alert
        // visible.
        AnimateAction(show = showAlert.value) {
            AlertViewInput(
                "存为草稿",
                "确定",
                "取消",
                NewDocSaveAction(docVM, scope, showAlert)
            )
        }
        // The elevator-model sheet also needs option data. Until getDocNewOptionModel has filled
        // optionModel, the flag alone shows nothing.
        AnimateAction(show = docVM.showDAElModelSheet) {
            docVM.optionModel?.eleModel?.let {
                ScrollSelectSheet(it, ElModelSelectAction(docVM))
            }
        }
        AnimateAction(show = docVM.showFSDSheet) {
            FSDActionSheet(FsdSelectAction(docVM))
        }
        // The rated-load and rated-speed sheets take their choices from the view model's lists and
        // write back through their select actions.
        AnimateAction(show = docVM.showDARatingLoadSheet) {
            ScrollSelectSheet(docVM.ratingLoadList(), RatingLoadSelectAction(docVM))
        }

        AnimateAction(show = docVM.showDARatingSpeedSheet) {
            ScrollSelectSheet(docVM.ratingSpeedList(), RatingSpeedSelectAction(docVM))
        }

        AnimateAction(show = docVM.showDAOutDateSheet) {
            CusDatePicker(OutDateSelectAction(docVM))
        }

        // Like the model sheet, this shows nothing while optionModel or its org data is null.
        AnimateAction(show = docVM.showDAOrganizationSheet) {
            docVM.optionModel?.org?.let {
                OrgnaizationSel(docVM, it, OrganizationCloseAction(docVM))
            }
        }

        AnimateAction(docVM.showDACitySheet) {
            CityActionSheet(DocCityInputHandler(docVM))
        }

        AnimateAction(docVM.showDADeviceInstallSheet) {
            ScrollSelectSheet(docVM.installUnitList(), NewDocInstallUnitInput(docVM))
        }

        AnimateAction(docVM.showDAInstallDateSheet) {
            CusDatePicker(NewDocInstallDateInput(docVM))
        }

        AnimateAction(show = docVM.showDAMaintainSheet) {
            // isJumpNewScreen is set on New/Edit so the entry effect does not reset the form on return.
            UnitMaintainSelect(docVM, navController, docVM.maintainUnits(), NewDocMaintainerSelect(docVM, navController, isJumpNewScreen))
        }

        // Declared after the pickers, so the loading view is drawn above any open sheet.
        AnimateAction(docVM.loading) {
            LoadingView()
        }

        // Shown by the view-model flag with a non-blank message.
        AnimateAction(show = docVM.toast && docVM.toastMsg.isNotBlank()) {
            // ToastView calls back on its timer thread, so the work is moved to the main thread.
            // The stored cancel callback runs first, then the toast flag and the message are reset,
            // and a 401 leads to the login screen.
            ToastView(docVM.toastMsg) {
                scope.launch {
                    docVM.addNewDocSubmitDocSuccessCallback?.invoke()
                    docVM.updateToast(false)
                    docVM.updateToastMsg("")
                    // The flag is reset before redirecting, so a later toast does not trigger a
                    // second jump.
                    if (needJumping.value) {
                        needJumping.value = false
                        NewDocLoginRedirect(navController, docVM)()
                    }
                }
            }
        }
        // The maintainer sheets come after the toast in the Box, so they are drawn above it.
        AnimateAction(show = docVM.showDAMaintainerSheet) {
            MaintainerSelect(docVM, navController, docVM.maintainPeoples(), MaintainerSheetAction(docVM))
        }

        AnimateAction(show = docVM.showDAMaintainerUpdate) {
            MaintainerUpdate(docVM, navController, NewDocUpdateAction(docVM, scope))
        }

        // Keyed on Unit: NewDocDisposeEffect runs once on entry, and its dispose step runs when
        // the screen leaves composition.
        DisposableEffect(key1 = Unit, effect = NewDocDisposeEffect)

        // Handles system back while this screen is composed, in place of the default pop, and is
        // given isJumpNewScreen along with the keyboard and NavController.
        BackHandler(onBack = NewDocBackResetAction(keyboard, navController, docVM, isJumpNewScreen))
    }
}
