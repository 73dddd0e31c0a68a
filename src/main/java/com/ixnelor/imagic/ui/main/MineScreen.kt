/*
 * Lays out the 我的 tab: a profile card whose name and type come from UserInfoViewModel, three
 * tappable rows that open password change, feedback and settings, and a logout pill near the
 * bottom. A one-shot LaunchedEffect first starts the profile request and then watches the view
 * model's network codes. The helper objects it builds are handed the screen's mutable states and
 * write their results back into them. Those states drive two overlays drawn above the page: a
 * loading animation and a toast whose dismissal can lead to login. A DisposableEffect passes the
 * loading state to a cleanup object when the screen leaves composition.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.App
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.mine.UserInfoViewModel
import com.ixnelor.imagic.ui.theme.placeholderColor
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ToastView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.grayf8f9
import com.ixnelor.imagic.ui.theme.mainBlueColor

@Composable
fun MineScreen(navController: NavController) {

    // Plain remember ties the view model to this composition rather than to a ViewModelStore, so a
    // new instance and a new profile request come each time MineScreen re-enters composition or
    // the activity is recreated.
    val userInfoViewModel = remember { UserInfoViewModel() }
    // The profile states start empty, so the name and type texts render blank until the handler
    // fills them.
    val userName = remember { mutableStateOf("") }
    val userType = remember { mutableStateOf("") }
    val avatar = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }

    // The toast flag and message are written by both handlers and read by the overlay at the
    // bottom. goToLoginPage is written by the token handler and read by the overlay and the jump
    // action.
    val isShowedToast = remember { mutableStateOf(false) }
    val toastMsg = remember { mutableStateOf("") }
    val goToLoginPage = remember { mutableStateOf(false) }
    val uiScope = rememberCoroutineScope()

    // Keyed on Unit, this runs once per entry into composition and is cancelled when the screen
    // leaves, which also stops the collection below.
    LaunchedEffect(key1 = Unit) {
        // Loading is raised before the request, so the spinner shows at once. Turning it off again
        // is left to the handlers that receive this state.
        loading.value = true
        // The handler gets the state holders themselves, not their values, so it can update the UI
        // whenever the request finishes.
        userInfoViewModel.userInfo(MineUserInfoHandler(loading, userName, userType, avatar, toastMsg, isShowedToast))

        // A 401 from the view model sends the user back to login
        userInfoViewModel.homeNetCode.collectLatest { code ->
            MineTokenExpiredHandler(loading, goToLoginPage, toastMsg, isShowedToast)(code ?: 0)
        }
    }

    // Children of this Box stack in order, so the overlays declared after the Column draw on top
    // of the page.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = grayf8f9),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, end = 0.dp, top = 50.dp, bottom = 0.dp),
                text = "我的",
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(46.dp))

            // The card area is 198dp tall but its white background is only 152dp and pinned to the
            // bottom. The remaining 198 - 152 = 46dp at the top lets the 97dp avatar rise above
            // the card's top edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(198.dp),
                contentAlignment = Alignment.BottomEnd
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(152.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White)
                )

                // This Column fills the whole 198dp, not just the white card. SpaceAround spreads
                // the avatar, name, type pill and 8dp spacer across that height, which is what
                // makes the avatar overlap the card.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The avatar always draws the bundled default image. Crop plus the circle clip
                    // fills a 97dp circle without distortion.
                    Image(
                        modifier = Modifier
                            .size(97.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                        painter = painterResource(id = R.drawable.mine_default_avarta),
                        contentDescription = null,
                    )

                    Text(
                        text = userName.value,
                        color = Color.Black,
                        fontSize = 23.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    // Clip comes before background so the grey fill is pill shaped. Padding comes
                    // after it so the pill grows around the text.
                    Text(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(Color(0xFFF2F4F7))
                            .padding(horizontal = 15.dp, vertical = 5.dp),
                        text = userType.value,
                        color = Color(0xFF9FA3A8),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                }

            }

            Spacer(modifier = Modifier.height(18.dp))

            // indication = null removes the ripple, so a tap navigates with no visual press
            // feedback. Each of the three rows follows this pattern with a different route.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            navController.navigate(Destinations.ChangePwdScreen.route)
                        }
                    )
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Spacer(modifier = Modifier.width(12.dp))

                Image(
                    modifier = Modifier
                        .size(34.dp),
                    painter = painterResource(id = R.drawable.mine_edit_password),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(5.dp))

                // weight(1f) lets the label take all leftover width, which pushes the arrow to the
                // right edge. With a weighted child there is no free space left, so SpaceBetween
                // has nothing to distribute.
                Text(
                    modifier = Modifier
                        .weight(1f),
                    text = "修改密码",
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                )

                Icon(
                    modifier = Modifier.size(width = 7.dp, height = 18.dp),
                    painter = painterResource(id = R.drawable.home_state_arrow_right),
                    contentDescription = null,
                    tint = placeholderColor
                )

                Spacer(modifier = Modifier.width(12.dp))
            }

            Spacer(modifier = Modifier.height(18.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            navController.navigate(Destinations.FeedbackScreen.route)
                        }
                    )
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Spacer(modifier = Modifier.width(12.dp))

                Image(
                    modifier = Modifier
                        .size(34.dp),
                    painter = painterResource(id = R.drawable.mine_feedback),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(5.dp))

                Text(
                    modifier = Modifier.weight(1f),
                    text = "意见反馈",
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                )

                Icon(
                    modifier = Modifier.size(width = 7.dp, height = 18.dp),
                    painter = painterResource(id = R.drawable.home_state_arrow_right),
                    contentDescription = null,
                    tint = placeholderColor
                )

                Spacer(modifier = Modifier.width(12.dp))
            }

            Spacer(modifier = Modifier.height(18.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            navController.navigate(Destinations.SettingScreen.route)
                        }
                    )
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                Spacer(modifier = Modifier.width(12.dp))

                Image(
                    modifier = Modifier
                        .size(34.dp),
                    painter = painterResource(id = R.drawable.mine_setting),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.width(5.dp))

                Text(
                    modifier = Modifier.weight(1f),
                    text = "设置",
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400,
                )

                Icon(
                    modifier = Modifier.size(width = 7.dp, height = 18.dp),
                    painter = painterResource(id = R.drawable.home_state_arrow_right),
                    contentDescription = null,
                    tint = placeholderColor
                )

                Spacer(modifier = Modifier.width(12.dp))
            }

            // The weighted spacer takes whatever height the column has left, moving the logout
            // pill and the 61dp gap below it down to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // In ARGB the alpha byte 0x0A is 10 of 255, about 4% opacity, giving a faint blue
            // tint. Clickable comes after padding, so only the text area inside the 16dp by 6dp
            // padding reacts to taps.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color(0x0A537CED))
                    .padding(horizontal = 16.dp, vertical = 6.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null,
                        onClick = {
                            uiScope.launch {
                                // Navigation waits for logoutAccount: uiScope is cancelled when
                                // this screen leaves composition.
                                App.logoutAccount()
                                // This navigation runs only after logoutAccount returns. If the
                                // coroutine is cancelled first, no navigation happens.
                                navController.navigate(Destinations.LoginScreen.route)
                            }
                        }
                    ),
                contentAlignment = Alignment.TopStart) {
                Text(
                    text = "退出登录",
                    color = mainBlueColor,
                    fontSize = 15.sp
                )
            }

            Spacer(modifier = Modifier.height(61.dp))

        }

        // The loading overlay is declared after the Column, so it covers the page whenever loading
        // is true.
        AnimateAction(loading.value, mineLoading)

        // && binds tighter than ||, so this reads (isShowedToast && message not blank) ||
        // goToLoginPage. Once goToLoginPage is set, the toast shows even with a blank message, until
        // the dismiss handler clears it.
        AnimateAction(isShowedToast.value && toastMsg.value.isNotBlank() || goToLoginPage.value) {
            // Dismissing a session-ending toast goes to login. Any other toast is just cleared,
            // which also blanks its message.
            ToastView(toastMsg.value, MineJumpToLoginAction(uiScope, toastMsg, isShowedToast, goToLoginPage, navController, userInfoViewModel))
        }

    }

    // The effect body must return a DisposableEffectResult, so MineLoadingDisposable supplies the
    // onDispose that runs with the loading state when the screen leaves composition.
    DisposableEffect(key1 = Unit) {
        MineLoadingDisposable(loading)
    }
}
