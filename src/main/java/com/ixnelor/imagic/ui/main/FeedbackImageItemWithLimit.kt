/*
 * Draws the add-image tile of the feedback grid, sized and padded like FeedbackAddImageItem, but
 * only when the caller's count is under the limit. At the limit the composable emits nothing, so
 * the grid cell stays empty and no further picks can be started from it.
 */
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

/**
 * With listCount 6 the tile renders, and a pick may bring the count to 7, after which the next
 * composition drops the tile.
 */
@Composable
fun LazyGridItemScope.FeedbackImageItemWithLimit(
    listCount : Int,
    imageBitmap : ImageBitmap,
    itemWidth: Dp,
    launcher : ManagedActivityResultLauncher<String, Uri?>
) {
    // Shown only while the list holds fewer than 7 entries
    if (listCount < 7) {
        Image(
            bitmap = imageBitmap,
            contentDescription = null,
            modifier = Modifier
                .width(itemWidth)
                .height(itemWidth)
                .padding(top = 9.dp)
                .clickable(
                    onClick = PickImageAction(launcher)
                )
        )
    }
}
