package com.ixnelor.imagic.components

import androidx.compose.runtime.Composable
import com.ixnelor.imagic.Util.LoadingView

/**
 * Holds one shared loading-view lambda; created once, then reused by every caller.
 */
object ComposableSingletonsAccessRecordScreen {
    internal val lambda1: @Composable () -> Unit = { AccessRecordScreenLambda1() }
}

@Composable
fun AccessRecordScreenLambda1() {
    LoadingView()
}
