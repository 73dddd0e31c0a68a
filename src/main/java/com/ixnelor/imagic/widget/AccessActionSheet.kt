/*
 * Shows a modal bottom sheet over a dimmed screen where the user picks an access platform from a
 * loaded list, fills in its account fields and parameters, and submits them through DocViewModel.
 * AccessActionSheet keeps its state in remembered objects and hands them to callback objects given
 * to the view model, so those callbacks can drive loading, selection and toasts. The flow is: load
 * on first composition, select in the grid, validate on the confirm tap, then post the form
 * through getUploadData. AccessActionItem is a labelled text field that writes typed text straight
 * into the Param it renders.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.gson.Gson
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.Util.tips_inputName
import com.ixnelor.imagic.Util.tips_inputPassword
import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem
import com.ixnelor.imagic.service.DocAccess.Param
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.ui.theme.separatorColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.mainBlueColor

/**
 * selCallBack receives false when the user leaves through the backdrop or the cancel label. It is
 * also handed to the upload handler, which closes the sheet on success.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AccessActionSheet(
    docVM: DocViewModel,
    navController: NavController,
    selCallBack: (isSuccess: Boolean) -> Unit
) {
    // Index into configList of the chosen platform. -1 means none, and the confirm tap treats that
    // as nothing to submit.
    val selIndex = remember { mutableStateOf(-1) }
    val userName = remember { mutableStateOf("") }
    val userPwd = remember { mutableStateOf("") }
    // Chosen variant among a platform's platformParams entries. -1 means no variant was chosen:
    // the form then reads entry 0, and the upload leaves isNew out of platformData.
    val elTypeIndex = remember { mutableStateOf(-1) }
    var loading = remember { mutableStateOf(false) }
    var toast = remember { mutableStateOf(false) }
    var toastMsg = remember { mutableStateOf("") }
    val configList = remember {
        mutableStateOf(emptyList<ImmAccessPlateItem>())
    }
    val isSuccess = remember { mutableStateOf(false) }
    val keyboard = LocalSoftwareKeyboardController.current
    val manager = LocalFocusManager.current
    // Passing v = false hides the toast and clears its text. The overlay at the end needs both a
    // true toast flag and a non-empty message to show it.
    fun showToast(msg: String = "", v: Boolean = true) {
        toastMsg.value = if (v) msg else ""
        toast.value = v
    }

    val paramList = remember {
        mutableStateOf(emptyList<Param>())
    }

    val needJumping = remember {
        mutableStateOf(false)
    }

    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the config request is made once each time the sheet enters composition.
    // collectLatest only returns when the flow completes, so homeNetCode is watched for the rest
    // of the sheet's life and is cancelled with it.
    LaunchedEffect(key1 = Unit, block = {
        loading.value = true
        docVM.getImmAccessConfigInfo(0, AccessActionSheetResultCallback(loading, configList, isSuccess, selIndex, elTypeIndex, toastMsg, toast))
        docVM.homeNetCode.collectLatest(AccessActionSheetExpiryHandler(loading, needJumping, toastMsg, toast))
    })

    // Builds a flat string map for the upload. The ids and platform type sit at top level, appKey
    // and appSecret are added only for platforms with requireConfig, and all variant and parameter
    // input is packed into one JSON string. It is called only after the confirm tap's checks pass,
    // so selIndex points at a real entry here.
    fun getUploadData() {
        val postData = mutableMapOf<String, String>()
        val docItem = docVM.currentAccessItem
        postData["id"] = docItem?.id.toString()
        val item = configList.value[selIndex.value]
        postData["accessPlatformType"] = item.platformId.toString()
        postData["platformInfoId"] = item.platformInfoId.toString()
        val platformData = mutableMapOf<String, String>()
        // The key and secret are read from the config item, not from the userName and userPwd
        // states. Those states are themselves copied from the item on each recomposition.
        val appKey = item.appKey
        val appSecret = item.appSecret
        if (item.requireConfig == true) {
            if (!appKey.isNullOrEmpty()) {
                postData["appKey"] = appKey
            }
            if (!appSecret.isNullOrEmpty()) {
                postData["appSecret"] = appSecret
            }
        }
        // For example, elTypeIndex 0 gives isNew "new", 1 gives "old", and -1 leaves the key out.
        if (elTypeIndex.value != -1) {
            platformData["isNew"] = if (elTypeIndex.value == 0) "new" else "old"
        }
        // With a single entry the first parameter set is used. With more than one, the entry at
        // elTypeIndex is used, which is the same set the form showed.
        var params = item.platformParams?.firstOrNull()?.params ?: emptyList()
        if (item.platformParams!!.size > 1) {
            params = item.platformParams!![elTypeIndex.value]?.params as List<Param>
        }
        // Each parameter becomes one key: its paramName mapped to the typed text held in inputStr.
        params.forEachIndexed { _, param ->
            platformData[param.paramName.toString()] = param.inputStr.toString()
        }
        // For example, variant 1 with one parameter named a, typed as x, gives platformData
        // {"isNew":"old","a":"x"} as a single JSON string inside postData.
        val json = Gson()
        postData["platformData"] = json.toJson(platformData)
        coroutineScope.launch {
            loading.value = true
            // The loading flag is cleared before the outcome is handled. Success copies the chosen
            // platform's name to the current item, then closes the sheet with true.
            docVM.immAccessPlateform(postData, UploadResultHandler(docVM, item, selCallBack, loading, toastMsg, toast))
        }
    }

    // Full-screen translucent black layer. Its children are aligned to the bottom, so the sheet
    // sits at the screen's lower edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000)),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Backdrop under the sheet: a tap outside the sheet hides the keyboard and closes with
        // false.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickNoRipple {
                    keyboard?.hide()
                    selCallBack(false)
                }) {
        }
        // The no-op click gives the sheet its own pointer target. Taps inside the sheet stop here
        // and don't fall through to the backdrop's close handler.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp))
                .clickNoRipple(AccessActionSheetNoOp)
                .background(Color.White)
                .fillMaxWidth()
                .height(550.dp)
        ) {
            // Header row: cancel on the left, the title centred by its weight, and confirm on the
            // right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "取消",
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // Same close path as the backdrop.
                            keyboard?.hide()
                            selCallBack(false)
                        },
                    fontSize = 15.sp
                )
                Text(
                    text = "立即接入",
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "确定",
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            keyboard?.hide()
                            // With no platform selected (config loading, empty or failed) the tap
                            // is ignored, as the grey label shows.
                            if (selIndex.value == -1) return@clickable
                            // Checks run in order: account name, then password, then each required
                            // parameter. The first failure shows its toast and ends the tap, so
                            // only one message appears at a time.
                            val item = configList.value[selIndex.value]
                            if (item.requireConfig == true) {
                                if (userName.value.isEmpty()) {
                                    showToast(tips_inputName)
                                    return@clickable
                                }
                                if (userPwd.value.isEmpty()) {
                                    showToast(tips_inputPassword)
                                    return@clickable
                                }
                            }
                            // Picks the same parameter set the form displayed, so validation
                            // covers exactly the fields the user saw.
                            var params = item.platformParams?.firstOrNull()?.params ?: emptyList()
                            if (item.platformParams!!.size > 1) {
                                params = item.platformParams!![elTypeIndex.value]?.params as List<Param>
                            }
                            // Required parameters that are empty or were never filled block the
                            // upload
                            params.forEachIndexed { _, param ->
                                if (param.required == true) {
                                    if (param.inputStr.isNullOrEmpty()) {
                                        showToast("${param.showName}不能为空")
                                        return@clickable
                                    }
                                }
                            }
                            // All checks have passed. The upload builds its payload from the same
                            // item and variant.
                            getUploadData()
                        },
                    color = if (selIndex.value == -1) Color(0xFF9FA3A8) else mainBlueColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Text(
                text = "平台",
                modifier = Modifier.padding(start = 15.dp, top = 10.dp, bottom = 4.5.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // The grid and form appear only once isSuccess is true. Until then a spacer keeps the
            // sheet at its height.
            if (isSuccess.value) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(135.dp),
                    contentPadding = PaddingValues(7.5.dp),
                    userScrollEnabled = true
                ) {
                    // One cell per platform in a four-column grid. Each cell gets selIndex and
                    // elTypeIndex, so a tap there can change the selection.
                    for (i in 0 until configList.value.size) {
                        item {
                            AccessActionSheetGridItem(i, selIndex, configList, elTypeIndex)(this)
                        }
                    }
                }
                // Needs selIndex to be a valid index into configList whenever isSuccess is true.
                val configModel = configList.value[selIndex.value]
                // These assignments run on every recomposition and overwrite the fields from
                // configModel. The text fields therefore also write back into configModel, or
                // typed text would be reset on the next frame. A single-variant platform
                // (elTypeIndex -1) reads entry 0, and one with no parameter set shows no fields.
                paramList.value = configModel.platformParams?.getOrNull(
                    if (elTypeIndex.value == -1) 0 else elTypeIndex.value
                )?.params ?: emptyList()
                userName.value = configModel.appKey ?: ""
                userPwd.value = configModel.appSecret ?: ""
                val plateFormParams = configModel.platformParams!!
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                ) {
                    // Account and password fields appear only for platforms with requireConfig,
                    // matching the checks in the confirm tap.
                    if (configModel.requireConfig == true) {
                        item {
                            AccountPasswordItem(userName, configModel, userPwd, keyboard, manager)(this)
                        }
                    }
                    // Variant tabs appear only when the platform has more than one parameter set.
                    // A tap sets elTypeIndex, and the next recomposition reloads paramList from
                    // that entry.
                    if (plateFormParams.isNotEmpty() && plateFormParams.size > 1) {
                        item {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 15.dp)
                            ) {
                                plateFormParams.forEachIndexed { index, platformParam ->
                                    Text(
                                        text = platformParam.type ?: "",
                                        modifier = Modifier
                                            .padding(end = 15.dp)
                                            .clickable { elTypeIndex.value = index },
                                        color = if (elTypeIndex.value == index) mainBlueColor else Color.Black,
                                        fontSize = 14.sp
                                    )
                                }
                            }
                        }
                    }
                    // A 10dp spacer is added before the first parameter only, so an empty list
                    // adds no gap.
                    paramList.value.forEachIndexed { index, param ->
                        if (index == 0) {
                            item {
                                Spacer(modifier = Modifier.height(10.dp))
                            }
                        }
                        item {
                            AccessParamItem(param)(this)
                        }
                    }
                }
            } else {
                Spacer(modifier = Modifier.height(500.dp))
            }
        }

        // Spinner overlay drawn above the sheet while loading is true.
        AnimateAction(loading.value) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        // && binds tighter than ||. So this shows when the toast flag is set with a non-empty
        // message, or whenever needJumping is set, even with no message.
        AnimateAction(toast.value && toastMsg.value.isNotEmpty() || needJumping.value) {
            ToastView(toastMsg.value, ToastAndJump(coroutineScope, toastMsg, toast, needJumping, selCallBack, navController, docVM))
        }
    }
}

/**
 * Labelled single-line field bound to one Param. Typing stores the text in the Param's inputStr,
 * where validation and upload read it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AccessActionItem(platformParam: Param, modifier: Modifier = Modifier) {
    val content = remember { mutableStateOf("") }
    val keyboard = LocalSoftwareKeyboardController.current
    // Runs on every recomposition, so the field always shows the Param's current inputStr.
    // onValueChange writes both values, so typed text isn't reset.
    content.value = platformParam.inputStr ?: ""
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start
    ) {
        // Label text: a red asterisk first for required parameters, then showName, or nothing when
        // showName is null.
        val action = buildAnnotatedString {
            if (platformParam.required == true) {
                withStyle(style = SpanStyle(color = Color(0xFFFF5F5F))) {
                    append("*")
                }
            }
            append(platformParam.showName ?: "")
        }
        Text(
            text = action,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // The placeholder falls back to a generic prompt when showName is null or empty; otherwise
        // it appends the name to the prompt.
        CustomTextField(
            value = content.value,
            onValueChange = {
                content.value = it
                platformParam.inputStr = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .background(Color.Transparent),
            placeholder = {
                val placehold = if (platformParam.showName.isNullOrEmpty()) {
                    "请输入内容"
                } else {
                    "请输入" + platformParam.showName
                }
                Text(
                    text = placehold,
                    color = placeholderColor, fontSize = 16.sp
                )
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            keyboardActions = KeyboardActions(onDone = { keyboard?.hide() })
        )
        // 0.5dp separator line under the field.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(separatorColor)
        )
    }
}
