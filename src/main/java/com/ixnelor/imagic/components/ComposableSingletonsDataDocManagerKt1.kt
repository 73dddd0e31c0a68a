package com.ixnelor.imagic.components

import androidx.compose.runtime.Composable
import com.ixnelor.imagic.Util.LoadingView

/**
 * Holds one shared loading-view lambda; created once, then reused by every caller.
 */
object ComposableSingletonsDataDocManager {
    internal val lambda1: @Composable () -> Unit = { DataDocManagerLambda1() }
}

@Composable
fun DataDocManagerLambda1() {
    LoadingView()
}
