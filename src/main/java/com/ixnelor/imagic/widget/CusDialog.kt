/*
 * Shows a dialog whose body is the deleteConfirmCard content.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun CusDialog() {
    // The empty dismiss handler makes back presses and outside taps do nothing. Turning off the
    // default width lets the card size itself.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = CusDialogLambdas.deleteConfirmCard
    )
}
