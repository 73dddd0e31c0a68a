/*
 * Draws a full-screen loading overlay, a transparent box with a faint centered spinner, and a
 * variant that wraps it in AnimateAction with show fixed to true.
 */
package com.ixnelor.imagic.Util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ixnelor.imagic.widget.AnimateAction

@Composable
fun LoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Transparent)
            .clickable(indication = null, //no ripple
                interactionSource = MutableInteractionSource(), onClick = {

                }), contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = Color(0x50333333))
    }
}

@Composable
fun LoadingViewAnimate() {
    AnimateAction(show = true, content = {
        LoadingView()
    })
}
