package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.LocalWindowInsets
import com.ixnelor.imagic.Util.NavigationBarHeight

@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    content: @Composable () -> Unit
) {
    // 在Compose上获取通知栏高度的正确方法
    val statusBarHeight = with(LocalDensity.current) {
        // .value turns this into a plain float so it can be added to NavigationBarHeight.value below.
        LocalWindowInsets.current.statusBars.top.toDp().value
    }
    // If the status bar is 24 dp, the row is NavigationBarHeight + 24 dp tall and content starts
    // 24 dp down. The caller's modifier is applied last.
    Row(modifier = Modifier
        .background(Color.White)
        .fillMaxWidth()
        .height((NavigationBarHeight.value + statusBarHeight).dp)
        .padding(top = statusBarHeight.dp)
        .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = verticalAlignment) {
        content()
    }
}
