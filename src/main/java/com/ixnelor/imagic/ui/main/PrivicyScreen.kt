/*
 * Shows the page at a WebData URL under a fixed top bar that has a back arrow and the page title.
 * On its first composition, an AndroidView builds a FrameLayout holding a WebView with a thin
 * ProgressBar above it. It passes that layout and the URL to WebViewCtrl, then asks the controller
 * to set itself up. The controller's load callback drives isRefreshing, which feeds the
 * swipe-refresh state. The web content is pushed down by the status bar height plus 56 dp so that
 * the app bar, drawn later in the same Box, does not cover it.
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
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.utils.SizeUtils
import com.ixnelor.imagic.webview.WebViewCtrl

@Composable
fun PrivicyScreen(
    webData: WebData,
    navController: NavController
) {
    // Holds the controller made inside the AndroidView factory. It stays null until that factory
    // runs, and remember keeps it across recompositions.
    val webViewCtrlState = remember { mutableStateOf<WebViewCtrl?>(null) }

    val systemUiController = rememberSystemUiController()
    val statusColor = Color.White

    Box(modifier = Modifier.fillMaxSize()) {

        // Reading isRefreshing.value below means each callback update recomposes this Box and
        // passes the new value into the swipe-refresh state.
        val isRefreshing = remember { mutableStateOf(false) }
        val swipeState = rememberSwipeRefreshState(isRefreshing = isRefreshing.value)

        val density = LocalDensity.current
        val insets = LocalWindowInsets.current
        // The inset is in pixels, so it is converted through the current density. For example, 72
        // px at density 3 gives 24 dp, so the web content starts 80 dp from the top.
        val statusMargin = with(density) {
            (insets.statusBars.top.toDp().value).dp
        }

        // The factory runs only when the view is first created, and update is empty, so a later
        // webData value does not change the loaded page.
        AndroidView(modifier = Modifier.padding(top = statusMargin + 56.dp).fillMaxSize(), factory = { context ->
            FrameLayout(context).apply {
                this.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                val progressBar = ProgressBar(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        SizeUtils.dp2px(2f)
                    )
                    progressDrawable =
                        context.resources.getDrawable(R.drawable.horizontal_progressbar)
                    indeterminateTintList = ColorStateList.valueOf(
                        context.resources.getColor(R.color.teal_200)
                    )
                }
                val webView = WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                // The progress bar is added after the WebView, so it draws over the WebView's top
                // edge instead of beside it.
                this.addView(webView)
                this.addView(progressBar)

                // Refreshing state is the inverse of the reported load-finished flag
                webViewCtrlState.value = WebViewCtrl(
                    this,
                    webData.url,
                    { r -> isRefreshing.value = !r }
                )

                // This runs after the controller is stored, so setup acts on the same instance the
                // screen keeps.
                webViewCtrlState.value?.initSettings()
            }
        }, update = {})
        // It is placed after the AndroidView in the Box, so it draws on top, with a white
        // background.
        TopAppBar(
            modifier = Modifier.background(
                statusColor
            ), content = {
                Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
                    Spacer(modifier = Modifier.width(15.dp))
                    Icon(
                        painterResource(R.drawable.nav_back_arrow_left),
                        null,
                        modifier = Modifier
                            .size(20.dp)
                            .clickable(MutableInteractionSource(), indication = null) {
                                // Returns to the previous navigation destination.
                                navController.popBackStack()
                            }
                    )

                    // weight(1f) gives the title all the remaining width. The left side takes 15 +
                    // 20 dp and the right spacer 35 dp, so the centred text lines up with the
                    // screen's centre.
                    Text(
                        modifier = Modifier.weight(1f),
                        text =webData.title,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.width(35.dp))
                }
            }
        )
    }

    // Keyed on Unit, so it is set up once while the screen is shown, and onDispose runs when the
    // screen leaves composition.
    DisposableEffect(key1 = Unit) {
        onDispose {

        }
    }
}
