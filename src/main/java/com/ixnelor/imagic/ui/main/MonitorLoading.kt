/*
 * Wraps the shared LoadingView in a no-argument composable lambda for passing as content.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.Composable
import com.ixnelor.imagic.Util.LoadingView

internal val monitorLoading: @Composable () -> Unit = {
        LoadingView()
    }
