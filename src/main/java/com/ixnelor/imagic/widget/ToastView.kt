/*
 * Shows a message as a dark rounded label centred over a full-screen translucent backdrop, then
 * calls callback after two seconds. A remembered state keeps the last non-empty message, so
 * recomposing with an empty msg leaves the previous text visible.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.ui.theme.alphaBgColor

import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

/**
 * Nothing here hides the toast; dismissal depends on what callback does.
 */
@Composable
fun ToastView(msg: String, callback: () -> Unit = {}) {
    Box(modifier = Modifier.fillMaxSize().background(alphaBgColor), contentAlignment = Alignment.Center) {
        // For example, ToastView("Saved") followed by ToastView("") keeps showing "Saved".
        var state by remember {
            mutableStateOf("")
        }
        if (msg.isNotEmpty()) {
            state = msg
        }


        // The row takes 75% of the width, so long messages wrap inside it instead of spanning the
        // screen.
        Row(
            modifier = Modifier.fillMaxWidth(0.75f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color(0xff000000))
                    .padding(horizontal = 10.dp, vertical = 5.dp), text = state, color = Color.White, fontSize = 16.sp
            )
        }

    }



    // Invoke the callback once the toast has been shown for two seconds. It runs once per showing,
    // on the UI thread, and is cancelled if the toast leaves composition first.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so a new msg does not restart the timer; the two seconds
        // count from first composition.
        delay(2000)
        callback()
    }
}
