package com.ixnelor.imagic.ui.main

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Same launch as PickImageAction; the given launcher's callback receives the chosen Uri.
 */
internal fun PickImageAlternateAction(
    launcher : ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit = { launcher.launch("image/*") }
