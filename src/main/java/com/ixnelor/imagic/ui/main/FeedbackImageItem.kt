package com.ixnelor.imagic.ui.main

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LazyGridItemScope.FeedbackImageItem(
    imageBitmap : ImageBitmap,
    itemWidth: Dp,
    launcher : ManagedActivityResultLauncher<String, Uri?>
){
    // Width and height both use itemWidth, so the tile is square; the 9.dp padding comes after
    // sizing and shrinks the drawn image inside it. Tapping opens the image picker.
    Image(
        bitmap = imageBitmap,
        contentDescription = null,
        modifier = Modifier
            .width(itemWidth)
            .height(itemWidth)
            .padding(top = 9.dp)
            .clickable(
                onClick = {
                    launcher.launch("image/*")
                }
            )
    )
}
