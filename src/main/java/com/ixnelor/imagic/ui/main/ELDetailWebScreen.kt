/*
 * Shows a web page for a WebData item inside Compose. An Android WebView with a thin progress bar
 * is built once in an AndroidView and handed to a WebViewCtrl, which loads the url and reports
 * whether loading has finished. The controller is kept in remembered state so the top bar's
 * refresh icon can reach it later. The system bars are tinted blue while the screen is shown. They
 * are set back to white when the back arrow is pressed and again when the composable leaves
 * composition.
 */
package com.ixnelor.imagic.ui.main

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.utils.SizeUtils
import com.ixnelor.imagic.webview.WebViewCtrl

/**
 * The navCtrl must hold this screen on its back stack, because the back arrow leaves by popping
 * it.
 */
@Composable
fun ELDetailWebScreen(webData: WebData, navCtrl: NavController) {

    // Starts as null and is only filled inside the AndroidView factory, so the refresh click does
    // nothing until the view has been created.
    val webCtrl: MutableState<WebViewCtrl?> = remember{ mutableStateOf(null) }
    val sysUiController = rememberSystemUiController()
    // This runs on every recomposition, so the blue colour is re-applied each time the screen
    // recomposes.
    sysUiController.setSystemBarsColor(color = mainBlueColor)
    Box(
       modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The controller's callback sets this to the inverse of its finished flag, so it is true
        // while a page is still loading.
        val isRefreshing = remember { mutableStateOf(false) }
        val swipeRefreshState = rememberSwipeRefreshState(isRefreshing.value)
        // Destructuring reads the value once, and the state is remembered without a key, so a
        // later change to webData.url on recomposition never reaches the WebView.
        val (url) = remember { mutableStateOf(webData.url) }
        // Leave room for the status bar plus the 56dp top bar
        val statusBarTopPadding = with(LocalDensity.current) { LocalWindowInsets.current.statusBars.top.toDp() }
        // For example, a 24dp status bar gives 80dp of top padding for the web content.
        val topBarContentHeight = 56.dp + statusBarTopPadding
        // The factory runs once when the view is created, and update is empty, so recompositions
        // never touch the WebView. The progress bar is added after the WebView so that it is drawn
        // over the top 2px of the page. initSettings is called only after the controller has been
        // stored.
        AndroidView(factory = {
            val root = FrameLayout(it)
            root.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            val progressBar = ProgressBar(it)
            progressBar.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(2f)
            )
            progressBar.progressDrawable = it.resources.getDrawable(R.drawable.horizontal_progressbar)
            progressBar.indeterminateTintList = ColorStateList.valueOf(it.resources.getColor(R.color.teal_200))

            val webView = WebView(it)
            webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            root.addView(webView)
            root.addView(progressBar)
            webCtrl.value = WebViewCtrl(root, url){ finished ->
                    isRefreshing.value = !finished
            }
            webCtrl.value?.initSettings()
           root
        }, update ={

        }, modifier = Modifier
            .padding(top = topBarContentHeight)
            .fillMaxSize()
        )
        // Declared after the AndroidView in the Box, so it is drawn above the web content, while
        // the padding above keeps the two from overlapping.
        TopAppBar(
            modifier = Modifier
                .background(mainBlueColor),
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                Arrangement.Start, Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(15.dp))
                // The bar colour is reset before popping, so the previous screen comes back with
                // white bars straight away instead of waiting for onDispose.
                Icon(
                    painter = painterResource(id = R.drawable.nav_back_arrow_left),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable(
                            indication = null,
                            interactionSource = MutableInteractionSource(),
                            onClick = {
                                sysUiController.setSystemBarsColor(color = Color.White)
                                navCtrl.popBackStack()
                            }
                        ),
                    tint = Color.White)
                Spacer(modifier = Modifier.width(15.dp))
                // A weight of 1f takes all the width left over, which centres the title between
                // the back arrow and the refresh icon.
                Text(
                    "监控详情",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                Icon(
                    painter = painterResource(id = R.drawable.web_refresh_btn),
                    contentDescription = null,
                    modifier = Modifier
                        .size(75.dp, 30.dp)
                        .clickNoRipple {
                            // The safe call makes a tap before the factory has run a no-op.
                            webCtrl.value?.refresh()
                        },
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
        }

    }
    // With Unit as the key the effect is set up only once, and onDispose also covers exits that
    // bypass the back arrow, such as system back.
    DisposableEffect(key1 = Unit) {
        onDispose {
            sysUiController.setSystemBarsColor(color = Color.White)
        }
    }
}
