/*
 * Builds the unit install form screen and defines a composable for one input row, with both
 * reading and writing the inputs held by DocViewModel. The screen fills the model's inputs once
 * and collects the model's network codes while it is shown. It lays out a top bar and a lazy list
 * of rows, with three overlays (city picker, spinner, toast) stacked above them in one Box. The
 * row composable reads its input's inputStr on each composition and writes typed text straight
 * back into that input, so the model holds the form's values. Leaving the screen closes the city
 * picker and clears the install data.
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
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
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.CityActionSheet
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CustomTextField
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.ui.theme.separatorColor
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.ui.theme.grayf8f9
import kotlinx.coroutines.flow.collectLatest

/**
 * docVM defaults to the viewModel() instance scoped to the current ViewModelStoreOwner, so screens
 * under the same owner share one form state.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UnitInstallScreen(navController: NavController, docVM: DocViewModel = viewModel()) {

    // Drives the spinner overlay.
    var isReqLoading by remember { mutableStateOf(false) }
    // Kept as the holder object as well as a delegate so the action objects below can receive it
    // and change it by reference; the same holds for the toast text and the jump flag.
    val isFailVisibleState = remember { mutableStateOf(false) }
    var isFailVisible by isFailVisibleState
    val toastTextState = remember { mutableStateOf("") }
    var toastText by toastTextState

    // Tied to this composition; anything launched in it through the submit or toast actions is
    // cancelled when the screen leaves.
    val coroutine = rememberCoroutineScope()
    // May be null when no software keyboard controller is available, hence the safe calls on it.
    val keyController = LocalSoftwareKeyboardController.current

    val needJumpingState = remember { mutableStateOf(false) }
    var needJumping by needJumpingState

    // With show false the message is ignored and the text emptied; showToast("x", false) leaves
    // the text empty and the toast hidden unless a jump is pending.
    fun showToast(msg: String = "", show: Boolean = true) {
        toastText = if (!show) "" else msg
        isFailVisible = show
    }

    // The form is filled once, before its rows first compose: the rows read the inputs only when
    // they compose.
    remember { docVM.unitInstallData() }
    // Runs once when the screen enters composition and is cancelled when it leaves, which also
    // stops the collection. A 401 emitted after that shows the expiry toast.
    LaunchedEffect(Unit) {
        // Built once inside the effect, so the same instance handles every code the flow emits,
        // with the holders it needs to set the toast and the jump flag.
        val tokenExpired = UnitInstallTokenExpiredAction(docVM, needJumpingState, toastTextState, isFailVisibleState)
        // collectLatest cancels the handling of a code that is still running when a newer code
        // arrives.
        docVM.homeNetCode.collectLatest { tokenExpired(it) }
    }

    // Box draws its children in order, so the overlays declared after the Column appear above the
    // form.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(grayf8f9)) {
        Column(modifier = Modifier.fillMaxSize()) {

            TopAppBar(modifier = Modifier.fillMaxSize()) {
                // The title is weighted 1f, so it takes whatever width the left and right items
                // leave and centres its text in that space.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // In DocCheck the rows are read-only, so the left slot is a plain back arrow
                    // rather than the cancel action.
                    if (docVM.currentDocType == DocType.DocCheck) {
                        Image(
                            painter = painterResource(id = R.drawable.nav_back_arrow_left),
                            contentDescription = null,
                            modifier = Modifier
                                .size(10.dp, 17.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    // The keyboard is hidden before popping so it does not stay
                                    // open over the previous screen.
                                    keyController?.hide()
                                    navController.popBackStack()
                                },
                        )
                    } else {
                        Text(
                            docVM.unitInstallLeftTitle(),
                            modifier = Modifier
                                .padding(end = 10.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = UnitInstallCancelAction(keyController, docVM, navController)
                                ),
                            fontSize = 15.sp
                        )
                    }

                    Text(
                        docVM.unitInstallTitle(),
                        modifier = Modifier.weight(1f),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // The submit handler receives the toast holders and navController, so it can
                    // report through the toast overlay and navigate.
                    Text(docVM.unitInsallRightTitle(),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = UnitInstallSubmitAction(keyController, docVM, coroutine, toastTextState, isFailVisibleState, navController)
                            ),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = mainBlueColor)
                }
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 15.dp)
            ) {
                // The range is read at composition, so the number of items follows the list size
                // at that moment; each item passes only its index.
                for (i in 0 until docVM.unitInstallInputList.size) {
                    item {
                        // The result of UnitInstallItemContent is invoked at once to emit the row.
                        UnitInstallItemContent(docVM, i)()
                    }
                }
            }
        }

        // Each time the sheet's content composes it hides the keyboard first, so the keyboard does
        // not cover the picker.
        AnimateAction(show = docVM.showUnitInstallCityAction) {
            keyController?.hide()
            // The picker's callback goes through UnitInstallInputAction, which holds docVM.
            CityActionSheet(UnitInstallInputAction(docVM))
        }

        AnimateAction(show = isReqLoading) {
            CircularProgressIndicator()
        }

        // && binds tighter than ||, so a pending jump shows the toast even with empty text, while
        // isFailVisible true with text " " shows nothing.
        AnimateAction(show = isFailVisible && toastText.isNotBlank() || needJumping) {
            // The dismiss callback receives all three holders and navController, so it can reset
            // the toast and carry out a pending navigation.
            ToastView(toastText, ShowToastAndJump(coroutine, toastTextState, isFailVisibleState, needJumpingState, navController, docVM))
        }


    }

    // The onDispose block runs only when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // Reset so the picker starts closed if this screen is shown again with the same view
            // model.
            docVM.updateShowUnitInstallCityAction(false)
            ClearInstallDataOnDispose(docVM).dispose()
        }
    }

}

/**
 * Renders one input row: a label, a text field with an optional picker, and a separator; index
 * must lie within unitInstallInputList.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UnitInstallScreenItem(docVM: DocViewModel, index: Int, trailIconClick: () -> Unit = {}) {

    val localKeyboard = LocalSoftwareKeyboardController.current
    val localFocusManager = LocalFocusManager.current

    Column(modifier = Modifier.fillMaxSize()) {
        // Indexing throws if index is past the end of the list.
        val item = docVM.unitInstallInputList[index]
        var text by remember { mutableStateOf("") }
        // Overwritten from the model on every composition, so the model's value always wins; a
        // change made to inputStr elsewhere appears once this row recomposes.
        text = item.inputStr ?: ""
        var inputEnable by remember { mutableStateOf(false) }
        // Recomputed on every composition, so DocCheck disables the field whatever
        // item.inputEnable says.
        inputEnable = when (docVM.currentDocType) {
            DocType.DocCheck -> {
                false
            }
            else -> {
                item.inputEnable
            }
        }
        // Only the fifth input offers a drop-down picker
        var showTrailIcon by remember {
            // Computed only at first composition; a later change of doc type does not alter it.
            mutableStateOf(
                when (docVM.currentDocType) {
                    DocType.DocCheck -> {
                        false
                    }
                    else -> {
                        index == 4
                    }
                }
            )
        }

        // Required inputs get a red asterisk before the key, so a required input with key K reads
        // *K.
        Text(text = buildAnnotatedString {
            if (item.isNecessary) {
                withStyle(SpanStyle(Color(0xFFFF5F5F))) {
                    append("*")
                }
            }

            append(item.inputKey ?: "")
        },
            modifier = Modifier.padding(top = 20.dp),
            color = docVM.unitInstallFirstColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold)

        // A tap anywhere in the 45 dp area hides the keyboard.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .clickNoRipple {
                    localKeyboard?.hide()
                }
        ) {

            CustomTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .background(Color.Transparent),
                value = text,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                keyboardActions = KeyboardActions(onDone = {
                    localKeyboard?.hide()
                }),
                placeholder = {

                    Text(
                        text = "${item.inputPlaceholder}" + item.inputKey,
                        color = placeholderColor,
                        fontSize = 16.sp
                    )

                },
                trailingIcon = {
                    if (showTrailIcon) {
                        // Tapping the icon runs the same selection action as the overlay below,
                        // with the same keyboard, item and callback.
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_down),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = SelectInstallItemAction(localKeyboard, docVM, item, trailIconClick)
                                )
                                .size(13.dp, 8.dp),
                            tint = placeholderColor
                        )
                    }
                },
                enabled = inputEnable,
                startPadding = 0.dp,
                onValueChange = {
                    text = it
                    item.inputStr = it
                }
            )

            // Covers the whole field so a tap anywhere opens the picker
            if (showTrailIcon && docVM.currentDocType != DocType.DocCheck) {
                // Declared after the field, so it sits on top inside the Box and takes the taps;
                // the doc type is checked again because showTrailIcon was fixed at first
                // composition.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = SelectInstallItemAction(localKeyboard, docVM, item, trailIconClick)
                        )
                ) {
                }
            }

        }

        // A half-dp line under each row separates it from the next one.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(separatorColor)
        )
    }
}
