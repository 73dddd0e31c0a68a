/*
 * Builds a password-change form in Compose: three masked fields for the current password, the new
 * one and its confirmation, plus a submit button and two overlays. Typing writes only local
 * remembered strings. A tap on the button checks them in a fixed order and copies the accepted
 * pair into the ChangePwdViewModel before launching submitChangePwd. Toast, loading, success and
 * jump flags live in remembered MutableState holders. The holders themselves go to the helper
 * functions, which can then set values that this screen reads back on the next recomposition. A
 * LaunchedEffect collects homeNetCode for as long as the screen is composed, and a
 * DisposableEffect handles leaving it.
 */
package com.ixnelor.imagic.ui.main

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.tips_newpwd
import com.ixnelor.imagic.Util.tips_sourcepwd
import com.ixnelor.imagic.Util.tips_surepwd
import com.ixnelor.imagic.Util.tips_unsamepwd
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.changepwd.ChangePwdViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CustomTextField
import com.ixnelor.imagic.widget.ToastView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.grayf8f9
import com.ixnelor.imagic.ui.theme.mainBlueColor

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ChangePwdScreen(navController: NavController) {
    // remember keeps one ChangePwdViewModel across recompositions only; it is not stored in a
    // ViewModelStore, so a fresh model is created whenever this screen enters composition again.
    val model = remember { ChangePwdViewModel() }
    // Each flag is kept twice: the holder is passed to helpers that must write it, and the
    // delegated var is used for reads and writes inside this function. Both point at the same
    // state.
    val toastState = remember { mutableStateOf(false) }
    var toast by toastState
    val toastMsgState = remember { mutableStateOf("") }
    var toastMsg by toastMsgState
    // needJumping is separate from toast so that the overlay condition at the bottom can stay true
    // even when the toast flag or message is cleared.
    val needJumpingState = remember { mutableStateOf(false) }
    var needJumping by needJumpingState
    // The controller can be null when no software keyboard controller is available, which is why
    // every use goes through ?.hide().
    val keyboard = LocalSoftwareKeyboardController.current
    // The scope belongs to this composition, so a submit still running when the screen leaves
    // composition is cancelled with it.
    val coroutineScope = rememberCoroutineScope()
    val loadingState = remember { mutableStateOf(false) }
    var loading by loadingState
    // Nothing in this function reads isSuccess directly. It is only handed to submitChangePwd,
    // which writes it, and confirmChangePwd, which reads it.
    val isSuccessState = remember { mutableStateOf(false) }

    // An empty message is shown when the toast is hidden
    fun showToast(msg: String = "", show: Boolean = true) {
        toastMsg = if (show) msg else ""
        toast = show
    }

    // A 401 from homeNetCode marks the screen for leaving: it clears the spinner, sets
    // needJumping and shows the expiry text. collectLatest drops the handling of an older value
    // when a newer one arrives.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the collection starts once per entry into composition and is not
        // restarted by recomposition. It is cancelled when the screen leaves.
        model.homeNetCode.collectLatest {
            handleTokenExpired(it, loadingState, needJumpingState, toastMsgState, toastState)
        }
    }

    // Children of this Box are drawn in order, so the loading and toast overlays declared after
    // the Column appear on top of the form.
    Box(modifier = Modifier
        .fillMaxSize()
    ){
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title has weight(1f), so it takes all width left after the spacer and arrow, and
            // SpaceBetween has no spare space to distribute.
            TopAppBar(
                content = {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        Spacer(modifier = Modifier.width(18.dp))
                        // PopBackAction(navController) is evaluated during composition, and its
                        // result is used as the click handler. indication = null removes the press
                        // ripple from the arrow.
                        Image(
                            painter = painterResource(R.drawable.nav_back_arrow_left),
                            contentDescription = null,
                            modifier = Modifier
                                .size(10.dp, 17.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null,
                                    onClick = PopBackAction(navController)
                                )

                        )
                        Text(
                            text = "修改密码",
                            modifier = Modifier.weight(1f),
                            color = Color.Black,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            )

            // These strings are remembered, so the typed values survive recomposition. Nothing in
            // this function clears them after a submit.
            var oldPwd by remember { mutableStateOf("") }
            var newPwd by remember { mutableStateOf("") }
            var newSecPwd by remember { mutableStateOf("") }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(grayf8f9)
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The three rows repeat one label, field and divider pattern. Only the label
                    // text, the placeholder and the bound string differ.
                    Row (
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = "原始密码",
                                modifier = Modifier.padding(
                                    top = 18.dp
                                ),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400
                            )
                            // PasswordVisualTransformation masks only what is drawn. oldPwd holds
                            // the plain text that is later copied into the model.
                            CustomTextField(
                                modifier = Modifier
                                    .height(45.dp)
                                    .background(
                                        color = Color.Transparent
                                    ),
                                placeholder = oldPasswordPlaceholder,
                                startPadding = 0.dp,
                                value = oldPwd,
                                onValueChange = { oldPwd =  it },
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                            )
                            // A 0.5 dp full-width Box acts as the underline beneath the field.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(0.5.dp)
                                    .background(
                                        color = Color(0xFFDCDFE3)
                                    )
                            )
                        }
                    }

                    Row (
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = "新密码",
                                modifier = Modifier.padding(
                                    top = 18.dp
                                ),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400
                            )
                            CustomTextField(
                                modifier = Modifier
                                    .height(45.dp)
                                    .background(
                                        color = Color.Transparent
                                    ),
                                placeholder = newPasswordPlaceholder,
                                startPadding = 0.dp,
                                value = newPwd,
                                onValueChange = { newPwd =  it },
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                            )
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(0.5.dp)
                                    .background(
                                        color = Color(0xFFDCDFE3)
                                    )
                            )
                        }
                    }

                    Row (
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = "确认新密码",
                                modifier = Modifier.padding(
                                    top = 18.dp
                                ),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400
                            )
                            CustomTextField(
                                modifier = Modifier
                                    .height(45.dp)
                                    .background(
                                        color = Color.Transparent
                                    ),
                                placeholder = confirmPasswordPlaceholder,
                                startPadding = 0.dp,
                                value = newSecPwd,
                                onValueChange = { newSecPwd =  it },
                                visualTransformation = PasswordVisualTransformation(),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                            )
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(0.5.dp)
                                    .background(
                                        color = Color(0xFFDCDFE3)
                                    )
                            )
                        }
                    }

                    // clickable comes before padding in the chain, so the 38 dp top strip also
                    // hides the keyboard when tapped. Tapping anywhere in the empty area below the
                    // fields dismisses the keyboard.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                keyboard?.hide()
                            }
                            .padding(
                                top = 38.dp
                            ),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // clip is applied before background, so the blue fill takes the
                        // CircleShape. On a full-width, 45 dp tall box this gives rounded pill
                        // ends.
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(mainBlueColor)
                                .fillMaxWidth()
                                .height(45.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    // The keyboard is hidden first so the toast is not covered.
                                    // The checks then run in order, and the first one that fails
                                    // shows its tip and returns. isBlank treats whitespace-only
                                    // input as empty, so "  " in the first field yields
                                    // tips_sourcepwd.
                                    keyboard?.hide()
                                    if(oldPwd.isBlank()) {
                                        showToast(tips_sourcepwd)
                                        return@clickable
                                    }
                                    if(newPwd.isBlank()) {
                                        showToast(tips_newpwd)
                                        return@clickable
                                    }
                                    if(newSecPwd.isBlank()) {
                                        showToast(tips_surepwd)
                                        return@clickable
                                    }
                                    // The comparison is exact and nothing is trimmed. For example,
                                    // "abc" against "abc " fails with tips_unsamepwd, while "abc "
                                    // in both fields passes with the trailing space kept.
                                    if(newPwd != newSecPwd) {
                                        showToast(tips_unsamepwd)
                                        return@clickable
                                    }
                                    // The model fields are written before the coroutine starts, so
                                    // submitChangePwd sees the values that passed validation.
                                    model.originalPwd = oldPwd
                                    model.newPwd = newPwd
                                    // Each accepted tap launches its own coroutine in the screen's
                                    // scope.
                                    coroutineScope.launch {
                                        // The spinner is shown only while changePwd is suspended.
                                        // It is cleared before the result message appears, and
                                        // isSuccess is stored before the toast is shown because
                                        // the dismiss handler reads it to decide whether to
                                        // navigate back.
                                        submitChangePwd(model, loadingState, isSuccessState, toastMsgState, toastState)
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The button label is a fixed string drawn in white over the blue
                            // fill.
                            Text(text = "确定", color = Color.White)
                        }
                    }

                }
            }
        }

        // AnimateAction is driven by the loading flag that submitChangePwd sets through
        // loadingState. Because it comes after the Column, whatever it draws covers the form.
        AnimateAction(loading, changePwdLoading)

        // && binds tighter than ||, so this reads (toast && toastMsg.isNotBlank()) || needJumping.
        // With toast true and an empty message the value is false unless needJumping is set, and a
        // 401 keeps the overlay up even after the message is cleared.
        AnimateAction(toast && toastMsg.isNotBlank() || needJumping) {
            // The toast is hidden before any navigation. The screen is popped only after a
            // successful change, and a 401 goes to login. A failed change keeps the user here with
            // the typed passwords intact.
            ToastView(toastMsg) {
                // The dismiss handler receives the state holders and the screen's coroutine scope
                // rather than values, so whatever it clears or reads is the live state this screen
                // recomposes from.
                confirmChangePwd(coroutineScope, toastMsgState, toastState, navController, model, isSuccessState, needJumpingState)
            }
        }
    }

    // The DisposableEffect block must return a DisposableEffectResult, so whatever
    // ChangePwdDisposable returns supplies the cleanup that runs when this screen leaves
    // composition.
    DisposableEffect(Unit) {
        ChangePwdDisposable(keyboard, loadingState, toastState, toastMsgState)
    }
}
