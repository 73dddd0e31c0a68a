/*
 * Builds a click callback that deletes the entry at index from the bitmap list, then from the
 * stream list. Removing from both keeps them aligned.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import java.io.InputStream

fun RemoveImageAction(
    listBitmap : SnapshotStateList<ImageBitmap>,
    index : Int,
    listBitmapStream : SnapshotStateList<InputStream>
) : () -> Unit = {
    listBitmap.removeAt(index)
    listBitmapStream.removeAt(index)
}
