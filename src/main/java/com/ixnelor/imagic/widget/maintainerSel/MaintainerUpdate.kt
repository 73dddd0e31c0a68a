/*
 * Shows a bottom sheet for adding or editing one maintainer, with three text inputs and a
 * two-option sex choice built from the list that docVm.getMaintainInputList returns. Each input
 * composable writes its edits straight into its DocInputModel, so the items in inputList hold the
 * form state that the confirm handler reads. On confirm, required items are checked, a
 * MaintenancePeople request is filled from the items by position and from docVm's current
 * maintainer and unit, and a save action runs in a coroutine. The spinner and toast overlays are
 * driven by state holders that MaintainerUpdate passes to the save, token-expiry and finish
 * actions.
 */
package com.ixnelor.imagic.widget.maintainerSel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.Util.tips_addNewMaintainer
import com.ixnelor.imagic.Util.tips_updateMaintainer
import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.ui.theme.separatorColor
import com.ixnelor.imagic.viewModel.DocInputModel
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CustomTextField
import com.ixnelor.imagic.widget.ToastView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.alphaBgColor

/**
 * Renders one labelled text field bound to item.inputStr, followed by a thin separator line.
 */
@Composable
fun MaintainerUpdateItem(item: DocInputModel) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The saved value is overwritten from item.inputStr on every recomposition, so the model
        // item, not this state, is the source of truth; a null inputStr shows as an empty field.
        val inputState = rememberSaveable(init = emptyInputState)
        inputState.value = item.inputStr ?: ""
        // The placeholder is "请输入" plus the key; a null inputKey is rendered by the string
        // template as the text "null".
        val placeStr = "请输入${item.inputKey}"
        item.inputKey?.let { desc ->
            val annotatedDesc = buildAnnotatedString {
                // Required items get a red asterisk before the label, so a label "姓名" on a
                // required item reads "*姓名".
                if (item.isNecessary) {
                    withStyle(style = SpanStyle(color = Color(0xFFFF5F5F))) { append("*") }
                }
                append("${desc}")
            }
            Text(text = annotatedDesc, modifier = Modifier.padding(start = 15.dp), fontSize = 14.sp, fontWeight = FontWeight.W400)
        }

        // Each change is written both to the local state, so the field redraws, and to
        // item.inputStr, which the confirm handler in MaintainerUpdate reads later.
        CustomTextField(modifier = Modifier.fillMaxWidth().height(35.dp),placeholder = {
            Text(text = placeStr, fontSize = 16.sp, color = placeholderColor) },
            startPadding = 7.dp,
            value = inputState.value,
            onValueChange = { change ->
                inputState.value = change
                // set to item.inputStr
                item.inputStr = change
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
            })
        )
        // A 0.5dp separator inset 15dp on both sides, drawn under the field.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).height(0.5.dp).background(separatorColor))
    }
}

/**
 * Renders the sex choice as two tappable rows, holding true for the "男" row and false for the "女"
 * row, and mirrors the choice into item.inputStr as "1" or "0".
 */
@Composable
fun MaintainerSexItem(item: DocInputModel) {
    val selState = remember {
        // Only an inputStr of exactly "0" starts as false; null, "1" or any other text such as "2"
        // starts as true.
        val varSel = when(item.inputStr) {
            null -> { true }
            "1" -> { true }
            else -> {
                if (item.inputStr == "0")
                    false
                else
                    true
            }
        }
        mutableStateOf(varSel)
    }
    // Runs on every recomposition, so after the first one item.inputStr is normalised: a null or
    // "2" becomes "1" even if the user never taps.
    item.inputStr = when(selState.value) { true -> { "1" } else -> { "0" } }
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Unlike the text items, this label has no required asterisk.
        item.inputKey?.let { desc -> Text(text = desc, modifier = Modifier.padding(start = 15.dp), fontSize = 14.sp, fontWeight = FontWeight.W400) }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp).padding(top = 16.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // Tapping anywhere in the 120dp row selects true; the new MutableInteractionSource
            // with a null indication gives no ripple.
            Row(modifier = Modifier.width(120.dp).height(25.dp).clickable(interactionSource = MutableInteractionSource(), indication = null) { selState.value = true }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The two rows pick opposite icons from the same flag, so exactly one shows as
                // selected at a time.
                val sexRes = when(selState.value) { true -> { R.drawable.maintainer_sel_icon }; else -> { R.drawable.maintainer_unsel_icon } }
                Image(painter = painterResource(id = sexRes), contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(modifier = Modifier.width(2.dp))
                Text(text = "男", fontSize = 16.sp)
            }
            Row(modifier = Modifier.width(120.dp).height(25.dp).clickable(interactionSource = MutableInteractionSource(), indication = null) { selState.value = false }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                val sexRes = when(selState.value) { true -> { R.drawable.maintainer_unsel_icon }; else -> { R.drawable.maintainer_sel_icon } }
                Image(painter = painterResource(id = sexRes), contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(modifier = Modifier.width(2.dp))
                Text(text = "女", fontSize = 16.sp)
            }
        }
    }
}

/**
 * Hosts the add/edit sheet and owns the state shared by the submit, token-expiry and finish
 * actions.
 */
@Composable
fun MaintainerUpdate(docVm: DocViewModel, navController: NavController, maintainerUpdateCallback: () -> Unit = noOpMaintainerUpdateCallback) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    val toastVisible = remember { mutableStateOf(false) }
    val isNetProcessing = remember { mutableStateOf(false) }
    val toastMsg = remember { mutableStateOf("") }
    val isTriggerTransfer = remember { mutableStateOf(false) }
    val isSubmitOk = remember { mutableStateOf(false) }
    // Chosen once at first composition: the update title when docVm.maintainerModel is non-null,
    // otherwise the add title; later changes to maintainerModel do not change it.
    val title = remember { mutableStateOf(docVm.maintainerModel?.let { tips_updateMaintainer } ?: tips_addNewMaintainer ) }
    val needJumping = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // A 401 shows the expiry toast; dismissing it goes to the login screen.
        docVm.homeNetCode.collectLatest { MaintainerUpdateTokenExpiry(docVm, needJumping, toastMsg, toastVisible)(it) }
    }
    // Built once from the view model; its items are the objects the input composables mutate, so
    // reading them at confirm time gives the current entries.
    val inputList = rememberSaveable { mutableStateOf(docVm.getMaintainInputList()) }

    // Shorthand that fills toastMsg and sets toastVisible, with showing as the default.
    fun showToast(desc: String = "", isShow: Boolean = true) = toastMsg.maintainerUpdateShowToast(toastVisible, desc, isShow)

    // The full-size transparent Box under the sheet dismisses on any tap outside it, while the
    // sheet's empty click handler consumes taps inside it so they do not reach that Box.
    Box(modifier = Modifier.fillMaxSize().background(alphaBgColor), contentAlignment = Alignment.BottomEnd, content = {
        Box(modifier = Modifier.fillMaxSize().clickNoRipple { keyboardController?.hide(); maintainerUpdateCallback() }, contentAlignment = Alignment.TopStart, content = {})
        Column(modifier = Modifier.fillMaxWidth().clickNoRipple { }
            .clip(RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp))
            .background(Color.White), content = {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    // Cancel behaves like tapping outside: hide the keyboard and call the
                    // callback.
                    Text(text = "取消", modifier = Modifier.padding(15.dp).clickable(interactionSource = MutableInteractionSource(), indication = null, onClick = { keyboardController?.hide(); maintainerUpdateCallback() }), fontSize = 15.sp)
                    // Weight 1f lets the title take the space between the two buttons so it sits
                    // centred.
                    Text(text = title.value, modifier = Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
                    // An empty or null inputStr on a required item blocks submission. Entries are
                    // then read by position: first is name, index 1
                    // is phone, index 2 is ID card, and last is sex, which maps "1" to true and
                    // everything else to false.
                    Text(text = "确定", modifier = Modifier.padding(15.dp).clickable(interactionSource = MutableInteractionSource(), indication = null, onClick = {
                        keyboardController?.hide()
                        // check input empty
                        inputList.value.forEach { item ->
                            if (item.isNecessary && item.inputStr.isNullOrEmpty()) { showToast("${item.inputKey}, 不能为空"); return@clickable }
                        }
                        // prepare params
                        val finalList = inputList.value
                        val itemName = finalList.first().inputStr
                        val itemPhone = finalList[1].inputStr
                        val itemIdCard = finalList[2].inputStr
                        val itemSex = finalList.last().inputStr
                        val maintainerId = docVm.getMaintainUnitModel(docVm.currentMaintainName)?.id
                        val request = MaintenancePeople()
                        request.name = itemName
                        request.phone = itemPhone
                        request.idcardNumber = itemIdCard
                        request.sel = docVm.maintainerModel?.sel
                        request.sex = when(itemSex) { "1" -> { true }; "0" -> { false }; else -> { false } }
                        request.id = docVm.maintainerModel?.id
                        request.maintenanceunitId = maintainerId.toString()
                        // request
                        scope.launch {
                            // request.id and request.sel come from docVm.maintainerModel and are
                            // null when adding; maintenanceunitId is the toString of a possibly
                            // null id, so it becomes the text "null" when no unit matches
                            // currentMaintainName. The coroutine runs in the composition's scope
                            // and is cancelled if the sheet leaves composition.
                            MaintainerUpdateSaveAction(docVm, request, isNetProcessing, keyboardController, maintainerUpdateCallback, isSubmitOk, inputList, toastMsg, toastVisible)()
                        }
                    }), fontSize = 15.sp, color = mainBlueColor, fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.height(25.dp))
                LazyColumn(content = {
                    for (index in 0 until 4) {
                        // the last entry is the sex choice, the others are text inputs
                        item { MaintainerUpdateInputItems(index, inputList)(this) }
                    }
                })
                Spacer(modifier = Modifier.height(25.dp))
            })

        AnimateAction(isNetProcessing.value) {
            // Shown while isNetProcessing is true; that holder is passed to the save action above.
            CircularProgressIndicator()
        }
        AnimateAction(toastVisible.value && toastMsg.value.isNotBlank() || isTriggerTransfer.value) {
            // Because && binds tighter than ||, the toast shows when it is marked visible and has
            // non-blank text, or whenever isTriggerTransfer is true. Its finish action gets the
            // navController and the same toast and submit flags.
            ToastView(toastMsg.value, MaintainerUpdateFinishAction(maintainerUpdateCallback, scope, isSubmitOk, toastMsg, toastVisible, needJumping, navController, docVm))
        }
    })
}
