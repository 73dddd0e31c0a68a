/*
 * Draws the bold 18sp title "监控" (monitor) centred inside whatever slot it is given.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Unlike homeTitle, the text sits in a Row that fills the available space and centres it on both
 * axes. This keeps it in the middle no matter how the caller aligns the slot.
 */
internal val monitorTitle: @Composable () -> kotlin.Unit = {
        androidx.compose.foundation.layout.Row(
            modifier = androidx.compose.ui.Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // textAlign only affects lines inside the Text itself, because the Row already handles
            // the placement.
            androidx.compose.material.Text(
                text = "监控",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
