/*
 * Shows a full-screen white page with a title bar and an embedded WebView that loads webData.url.
 * The WebView and a horizontal ProgressBar are created once in the AndroidView factory and passed
 * through their FrameLayout to WebViewCtrl, which sets them up. The close label calls onClose with
 * false.
 */
package com.ixnelor.imagic.components

import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixnelor.imagic.Util.NavigationBarHeight
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.webview.WebViewCtrl

/**
 * The policy page of webData over the login screen, with its title and a close control that
 * calls onClose.
 */
@Composable
fun PrivictyToastView(webData: WebData, onClose: (Boolean) -> Unit) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Row(Modifier.fillMaxWidth().height(NavigationBarHeight), verticalAlignment = Alignment.CenterVertically) {
            Text(webData.title, Modifier.weight(1f).padding(start = 15.dp), fontSize = 17.sp)
            Text("关闭", Modifier.padding(end = 15.dp).clickNoRipple { onClose(false) }, color = mainBlueColor)
        }
        // factory runs only when the view is first created, so a later change to webData does not
        // reload the page.
        AndroidView(factory = { context ->
            FrameLayout(context).apply {
                // The WebView is added first and the ProgressBar second, so the bar draws over the
                // page.
                addView(WebView(context))
                addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal))
                WebViewCtrl(this, webData.url) {}.initSettings()
            }
        }, modifier = Modifier.fillMaxSize())
    }
}
