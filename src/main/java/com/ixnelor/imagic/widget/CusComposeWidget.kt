/*
 * Shows or hides the given composable with a fade in and a fade out whenever the show flag
 * changes.
 */
package com.ixnelor.imagic.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

@Composable
fun AnimateAction(show: Boolean, content: @Composable () -> Unit) {
    AnimatedVisibility(
        visible = show,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        content()
    }
}
