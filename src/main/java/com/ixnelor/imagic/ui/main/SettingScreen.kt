/*
 * Builds a settings screen with a back-navigable top bar, a notification switch row and three link
 * rows that open either an about screen or a document screen. The switch never changes anything
 * itself: tapping it only raises a confirmation dialog, and accepting that dialog sends the user
 * to the system settings. The switch position mirrors the platform notification permission. It is
 * read once when first composed and read again on every resume. Two pieces of remembered state tie
 * this together: isOpen holds the permission and drives the switch, and showAlert is set by the
 * switch and cleared by the dialog callback.
 */
package com.ixnelor.imagic.ui.main

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.NotificationsUtils
import com.ixnelor.imagic.Util.OnLifecycleEvent
import com.ixnelor.imagic.Util.Utils
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.ui.theme.grayf8f9
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.widget.AlertResponse
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CusAlertDialog
import com.zj.wanandroid.utils.toJson

@Composable
fun SettingScreen(navController: NavController) {
    // The first entry has an empty URL because index 0 is routed to the about screen instead of a
    // document, so moving entries changes which row opens which destination.
    val list = listOf(
        WebData("", "关于我们"),
        WebData("http://docs.example:8008/privacy-policy.html", "隐私政策"),
        WebData("http://docs.example:8008/user-agreement.html", "用户协议")
    )
    val showAlert = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // remember keeps this value across recompositions, so after the user returns from system
    // settings it stays stale until the resume handler below overwrites it.
    val isOpen = remember {
        mutableStateOf(NotificationsUtils.isNotificationEnabled(context))
    }
    // Re-read the notification permission whenever the screen resumes
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // ON_RESUME also fires when the user comes back from the settings page opened by
                // the dialog, so the switch picks up a permission change made there.
                isOpen.value = NotificationsUtils.isNotificationEnabled(context)
            }
            else -> {}
        }
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .background(grayf8f9)) {
        TopAppBar(modifier = Modifier.background(color= Color.White)) {
            Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.width(15.dp))
                Icon(painter = painterResource(id = R.drawable.nav_back_arrow_left), modifier = Modifier
                    .size(20.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        // Pops the current destination, returning to whatever screen navigated
                        // here.
                        navController.popBackStack()
                    }, contentDescription = null)
                Text(
                    text = "设置",
                    modifier = Modifier.weight(1f),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // This 35dp matches the 15dp spacer plus the 20dp icon on the left, so the
                // weighted title is centred in the bar.
                Spacer(Modifier.width(35.dp))
            }
        }
        LazyColumn {
            item {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 15.dp)) {
                    // weight(1f) lets this row take the 60dp column height left over after the
                    // divider.
                    Row(modifier = Modifier.fillMaxWidth().weight(1f),horizontalArrangement = Arrangement.Absolute.SpaceAround, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "电梯故障推送",
                            modifier = Modifier.weight(1f),
                            color = Color(0xFF2F3031),
                            fontSize = 16.sp
                        )
                        // The new checked value is ignored and isOpen is not written here, so the
                        // switch does not flip on tap; it only opens the dialog.
                        Switch(checked = isOpen.value, onCheckedChange = {
                            showAlert.value = true
                        }, colors = SwitchDefaults.colors(checkedTrackColor = mainBlueColor, checkedThumbColor = Color.White, checkedTrackAlpha = 1f))
                    }
                    Divider(modifier = Modifier
                        .height(0.5.dp)
                        .fillMaxWidth()
                        .background(Color(0xFFE7ECF5)))
                }
            }
            // Each list entry adds one lazy item, and its index decides the navigation target
            // below.
            list.forEachIndexed { index, data ->
                item {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)
                        .clickNoRipple {
                            if (index == 0) {
                                navController.navigate(Destinations.AboutScreen.route)
                            } else {
                                // The WebData is serialized to JSON and Uri-encoded so that
                                // characters such as the slashes in the URL do not split the route
                                // into extra path segments.
                                navController.navigate(Destinations.PrivicyScreen.route + "/${Uri.encode(data.toJson())}")
                            }
                        }
                        , horizontalArrangement = Arrangement.Absolute.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = data.title,
                            color = Color(0xFF2F3031),
                            fontSize = 16.sp
                        )
                        Icon(painter = painterResource(id = R.drawable.arrow_right_gray), contentDescription = null, modifier = Modifier
                            .size(7.dp, 13.dp), tint = Color(0xFF9FA3A8))
                    }
                }
            }
        }
    }
    AnimateAction(show = showAlert.value) {
        // The wording follows the permission as read when the dialog is composed, not isOpen.
        // Enabled notifications get the text about turning them off, and disabled ones get the
        // text about turning them on.
        val text = if (NotificationsUtils.isNotificationEnabled(context = context)) {
            "关闭通知将不再收到电梯故障推送, 请前往设置->通知管理中关闭"
        } else "开启通知将收到电梯故障推送, 请前往设置->通知管理中开启"
        CusAlertDialog(
            title = "提示",
            content = text,
            { res ->
                when (res) {
                    AlertResponse.AlertSure -> {
                       // Only the confirm response opens the system settings; any other response
                       // just closes the dialog.
                       Utils.openSettingsPermission(context)
                    }

                    else -> {}
                }
                // This runs for every response, so the dialog always closes after any button.
                showAlert.value = false
            },
            sureTitle = "去设置", sureTitleColor = Color.Black
        )
    }

}
