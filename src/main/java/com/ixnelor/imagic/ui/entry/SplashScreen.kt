/*
 * Shows a full-screen splash with two horizontally centred logos and calls onNextPage once, about
 * one second after it first appears.
 */
package com.ixnelor.imagic.ui.entry

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.R
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(onNextPage: () -> Unit) {
    // Keyed on Unit, so recompositions don't restart the timer; if the screen leaves composition
    // before the second passes, the coroutine is cancelled and onNextPage is never called.
    LaunchedEffect(Unit) {
        delay(1000)
        onNextPage.invoke()
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weights split the height left after the fixed-size images in a 3:4:1 ratio; for
        // example, 800dp free gives 300, 400 and 100dp.
        Spacer(modifier = Modifier.weight(0.3f))

        // A null contentDescription makes accessibility services treat the logos as decorative.
        Image(
            painter = painterResource(R.drawable.imagic_logo),
            contentDescription = null,
            modifier = Modifier.size(
                width = 104.dp,
                height = 111.dp
            )
        )

        Spacer(modifier = Modifier.weight(0.4f))

        Image(
            painter = painterResource(R.drawable.imagic_bottom_logo),
            contentDescription = null,
            modifier = Modifier.size(
                width = 120.dp,
                height = 34.dp,
            )
        )

        Spacer(modifier = Modifier.weight(0.1f))
    }
}
