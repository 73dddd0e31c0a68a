/*
 * Renders the login form in Jetpack Compose and keeps every input and dialog flag in remembered
 * MutableState holders. On first composition it restores the saved credentials, the remember
 * choice and the privacy flag from DataStoreUtils. The login button checks, in order, for a
 * non-blank account, a non-blank password and a stored SHOW_PRIVICY of false, and shows a red line
 * for the first failure. When all three pass, it hands every holder to loginAndLoadUserInfo in a
 * coroutine. Three overlays stack above the form: the privacy dialog, the repeat dialog and a
 * document view whose url the agreement link writes into webData.
 */
package com.ixnelor.imagic.ui.main

import android.app.Activity
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.Util.LoadingView
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.components.PrivictyToastView
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.service.login.LoginViewModel
import com.ixnelor.imagic.service.mine.UserInfoViewModel
import com.ixnelor.imagic.widget.AlertView
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CustomTextField
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.mainBlueColor

/**
 * Both parameters have defaults, so the screen can be shown with a null navController and a no-op
 * callback; the shown code only forwards them to loginAndLoadUserInfo.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoginScreen(
    navController: NavController? = null,
    loginSuccessNav: (Boolean) -> Unit = { _ ->

    }
) {

    val context = LocalContext.current
    // remember keeps one LoginViewModel for the life of this composition; it receives the trimmed
    // credentials and supplies loginEual and tags for the agreement link.
    val viewModel = remember { LoginViewModel(context) }
    // Each holder is declared var but never reassigned; only .value changes, and reading .value
    // during composition makes this screen recompose when it changes.
    var userName = remember {
        mutableStateOf("")
    }
    var password = remember {
        mutableStateOf("")
    }
    var errorMsg = remember {
        mutableStateOf("")
    }
    // Both clear-icon flags are recomputed from the field lengths on every pass further down, so
    // the initial false only holds until the first recomposition.
    var isShowNameClearIcon = remember {
        mutableStateOf(false)
    }
    var isShowPwdClearIcon = remember {
        mutableStateOf(false)
    }
    var isShowErrorTips = remember {
        mutableStateOf(false)
    }
    var isLoading = remember {
        mutableStateOf(false)
    }
    var isShowBack = remember {
        mutableStateOf(false)
    }
    val keyboard = LocalSoftwareKeyboardController.current
    var showPrivicy = remember {
        mutableStateOf(false)
    }

    // This read happens synchronously at first composition so the dialog can appear on the first
    // frame. True is the default when nothing is stored, so the dialog shows until something
    // writes false.
    var showPrivicyAlert = remember {
        mutableStateOf(DataStoreUtils.readBooleanData("SHOW_PRIVICY",true))
    }

    // This holder drives the second dialog and is only changed through the two click handlers
    // passed to the AlertViews below.
    var showRePrivicyAlert = remember {
        mutableStateOf(false)
    }

    // This holder is the url and title for the document overlay. It starts with an empty url,
    // which the overlay at the bottom treats as nothing to open.
    var webData = remember {
        mutableStateOf(WebData("", ""))
    }

    // The row below toggles this flag and the launched effect restores it from USER_REM_ISREMEM;
    // it goes to loginAndLoadUserInfo with the name and password holders.
    var isRemember = remember {
        mutableStateOf(false)
    }
    val coroutineScope = rememberCoroutineScope()
    val userInfoModefy = remember { UserInfoViewModel() }
    // The cast throws ClassCastException unless the composition's context is an Activity, so this
    // screen must be hosted directly in an Activity's content.
    val activity = (LocalContext.current as Activity)
    // Keyed on Unit, this runs once when the screen enters composition. It overwrites anything
    // typed before it runs, and a missing key yields the given default. Reading SHOW_PRIVICY here
    // repeats the initial read above.
    LaunchedEffect(key1 = Unit, block = {
        userName.value = DataStoreUtils.readStringData("USER_REM_NAME", "")
        password.value = DataStoreUtils.readStringData("USER_REM_PWD", "")
        isRemember.value = DataStoreUtils.readBooleanData("USER_REM_ISREMEM", false)
        showPrivicyAlert.value = DataStoreUtils.readBooleanData("SHOW_PRIVICY",true)
    })
    // Worked example: a userName of "ab" has length 2 > 0, so the flag turns true and the clear
    // icon appears; clearing the field to "" hides it on the next pass.
    isShowNameClearIcon.value = (userName.value.length > 0)
    isShowPwdClearIcon.value = (password.value.length > 0)

    // The root Box catches taps that no child consumes and, with no ripple, only hides the soft
    // keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = {
                    keyboard?.hide()

                },
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp)
        ) {
            Spacer(modifier = Modifier.height(150.dp))
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                Text(
                    text = "欢迎登录",
                    color = Color(0xff272727),
                    fontWeight = FontWeight.Bold,
                    fontSize = 24.sp
                )
            }
            Spacer(modifier = Modifier.height(48.dp))
            // The account field's IME key is Next, so the keyboard offers to move on instead of
            // closing.
            val imeOptions =
                KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
            CustomTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .clip(CircleShape)
                    .background(color = Color(0xffF5F7FA)),
                leadingIcon = {

                },
                trailingIcon = {
                    if (isShowNameClearIcon.value) {
                        // The clear control is a 45dp-high row, so its tap target spans the
                        // field's full height; the trailing 18dp Box keeps the icon off the
                        // rounded edge.
                        Row(modifier = Modifier.height(45.dp).clickNoRipple(ClearUserNameAction(userName)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.login_clear_cross),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.Unspecified
                            )
                            Box(modifier = Modifier.width(18.dp))
                        }
                    }
                },
                placeholder = accountPlaceholder,
                startPadding = 10.dp,
                value = userName.value,
                onValueChange = { userName.value = it },
                keyboardOptions = imeOptions,
            )
            Spacer(modifier = Modifier.height(19.dp))
            // The password field uses Done, and its onDone only hides the keyboard; it does not
            // submit the login.
            val passwordImeOptions =
                KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
            val keyBoardActions = KeyboardActions(onDone = {
                keyboard?.hide()
            })
            // This field matches the account field, but PasswordVisualTransformation masks the
            // characters on screen while password.value keeps the plain text.
            CustomTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .clip(CircleShape)
                    .background(color = Color(0xffF5F7FA)),
                leadingIcon = {

                },
                trailingIcon = {
                    if (isShowPwdClearIcon.value) {
                        Row(modifier = Modifier.height(45.dp).clickNoRipple(ClearPasswordAction(password)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.login_clear_cross),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.Unspecified
                            )
                            Box(modifier = Modifier.width(18.dp))
                        }
                    }
                },
                placeholder = passwordPlaceholder,
                startPadding = 10.dp,
                value = password.value,
                onValueChange = { password.value = it },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = passwordImeOptions,
                keyboardActions = keyBoardActions
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The whole row is the hit target: a tap anywhere flips isRemember, and the icon picks
            // the selected or unselected drawable from it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            isRemember.value = !isRemember.value
                        }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(21.dp))
                Icon(
                    painter = painterResource(id = if (isRemember.value) R.drawable.login_rem_sel else R.drawable.login_rem_unsel),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = "记住账号/密码",
                    color = Color.Black,
                    fontWeight = FontWeight.W400,
                    fontSize = 12.sp
                )
            }
            // The red line takes up space only while isShowErrorTips is true, and it shows
            // whatever errorMsg last held.
            if (isShowErrorTips.value) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Spacer(modifier = Modifier.width(21.dp))
                    Text(
                        text = errorMsg.value,
                        color = Color(0xffFF5F5F),
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
            // The checks run in order and stop at the first failure. Because isBlank treats a name
            // of "   " as blank, that input gets the account message even when the password is
            // also empty.
            Box(
                Modifier
                    .clip(CircleShape)
                    .background(color = mainBlueColor)
                    .fillMaxWidth()
                    .height(45.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            if (userName.value.isBlank()) {
                                isShowErrorTips.value = true
                                errorMsg.value = "请输入账号"
                                return@clickable
                            }
                            if (password.value.isBlank()) {
                                isShowErrorTips.value = true
                                errorMsg.value = "请输入密码"
                                return@clickable
                            }
                            if(DataStoreUtils.readBooleanData("SHOW_PRIVICY",true)){
                                // The flag is read from storage at tap time rather than taken from
                                // showPrivicyAlert. Login stays blocked while the stored value is
                                // true, which is also the default when nothing has been saved.
                                isShowErrorTips.value = true
                                errorMsg.value = "请阅读并同意隐私政策和用户协议"
                                return@clickable
                            }
                            viewModel.userName = userName.value.trim()
                            viewModel.password = password.value.trim()
                            keyboard?.hide()
                            isLoading.value = true
                            coroutineScope.launch {
                                // Both values were trimmed just before this call, so " ab " is
                                // sent as "ab". The coroutine runs in the remembered scope, which
                                // is cancelled when the screen leaves composition.
                                loginAndLoadUserInfo(viewModel, userInfoModefy, isLoading, isShowErrorTips, errorMsg,
                                    navController, loginSuccessNav, isRemember, userName, password)
                            }
                        },
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "登录",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center){
                // Each tap checks every tag in viewModel.tags for an annotation at the tapped
                // offset. For a hit under "tag1", webData gets the annotation's item as its url
                // and the privacy-policy title; a hit under any other tag gets the user-agreement
                // title.
                ClickableText(text = viewModel.loginEual,
                    onClick = {
                        offset ->
                        viewModel.tags.forEach {
                            viewModel.loginEual.getStringAnnotations(it, start = offset, end = offset)
                                .firstOrNull()
                                ?.let { result ->
                                    webData.value = WebData(result.item, if(it == "tag1")  "隐私政策" else "用户协议")
                                    // The overlay at the bottom reads the new webData when
                                    // showPrivicy triggers recomposition.
                                    showPrivicy.value = true
                                }
                        }
                    }
                )
            }
        }

        // Box children draw in order, so the loading view covers the form, and the overlays
        // declared after it cover the loading view.
        if (isLoading.value) {
            LoadingView()
        }
        // The agree and decline taps go through PrivacyDialogHandler, which holds both dialog
        // flags, so switching between the first and second dialog happens there rather than in
        // this function.
        AnimateAction(show = showPrivicyAlert.value, content = {
            AlertView(title = "欢迎使用iMagic电梯App", agreeTitle = "同意", negativeTitle = "暂不同意", content = {
                PrivacyClickableText(viewModel, webData, showPrivicy)
            }, click = PrivacyDialogHandler(coroutineScope, showPrivicyAlert, showRePrivicyAlert))
        })

        // The second dialog's handler also receives the Activity, which is why the cast above is
        // needed.
        AnimateAction(show = showRePrivicyAlert.value, content = {
            AlertView(title = "欢迎使用iMagic电梯App", agreeTitle = "去同意", negativeTitle = "退出", content = {
                ReAnnotatedText(viewModel)
            }, click = LoginPrivacyChoiceHandler(activity, coroutineScope, showRePrivicyAlert, showPrivicyAlert))
        })

        AnimateAction(show = showPrivicy.value, content = {
            if(webData.value.url.length == 0) {
                // With an empty url there is nothing to open, so the flag is reset during
                // composition and the overlay hides on the next pass.
                showPrivicy.value = false
            }else{
                PrivictyToastView(webData.value, LoginPrivacyDismissHandler(showPrivicy))
            }
        })
    }
    // Because enabled = false, this callback is disabled, so a back press is not intercepted and
    // goes to the default back handling.
    BackHandler(enabled = false, onBack = {})
}
