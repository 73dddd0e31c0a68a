package com.ixnelor.imagic.components

import androidx.compose.runtime.Composable
import com.ixnelor.imagic.Util.LoadingView

/**
 * Holds one shared loading-view lambda; created once, then reused by every caller.
 */
object ComposableSingletonsDataUnitManager {
    internal val lambda1: @Composable () -> Unit = { DataUnitManagerLambda1() }
}

@Composable
fun DataUnitManagerLambda1() {
    LoadingView()
}
