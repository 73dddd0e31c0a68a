/*
 * Wraps LoadingView in a named composable and exposes it as a module-internal lambda for passing
 * as a loading slot.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.Composable
import com.ixnelor.imagic.Util.LoadingView

object DataUnitManagerLambdas {
    internal val loading: @Composable () -> Unit = { DataUnitManagerLoading() }
}

@Composable
fun DataUnitManagerLoading() {
    LoadingView()
}
