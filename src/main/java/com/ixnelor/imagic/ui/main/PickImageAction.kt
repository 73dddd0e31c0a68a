package com.ixnelor.imagic.ui.main

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal fun PickImageAction(
    launcher : ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit = { launcher.launch("image/*") }
