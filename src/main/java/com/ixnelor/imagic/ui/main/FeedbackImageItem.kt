package com.ixnelor.imagic.ui.main

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.R
import java.io.InputStream

/**
 * Width and height both equal itemWidth, and the 9dp top padding is applied inside that fixed
 * square, so the bitmap is drawn in the remaining area.
 */
@Composable
fun LazyGridItemScope.FeedbackAddImageItem(
    imageBitmap : ImageBitmap,
    itemWidth: Dp,
    launcher : ManagedActivityResultLauncher<String, Uri?>
){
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

/**
 * index must point at this image in both listBitmap and listBitmapStream, and its value is
 * captured when the delete callback is built.
 */
@Composable
fun LazyGridItemScope.FeedbackImageItem(
    itemWidth: Dp,
    imageBitmap: ImageBitmap,
    listBitmap: SnapshotStateList<ImageBitmap>,
    index: Int,
    listBitmapStream: SnapshotStateList<InputStream>,
) {
    // TopEnd alignment pins the 18dp delete icon to the cell's top-right, where the thumbnail's
    // 9dp top and end padding lets it overlap the image corner.
    Box(contentAlignment = Alignment.TopEnd) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier
                    .width(itemWidth)
                    .height(itemWidth)
                    .padding(top = 9.dp, end = 9.dp)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )
        }
        // A new interaction source with a null indication gives the delete icon no ripple.
        Image(
            painter = painterResource(id = R.drawable.feedback_image_delete),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClickLabel = null,
                    onClick = RemoveImageAction(listBitmap, index, listBitmapStream) //删除按钮的点击事件
                )

        )
    }
}
