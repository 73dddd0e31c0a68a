// Stand-in for accompanist-glide, which is no longer served: the one member the app calls, handing
// the image request on to coil-compose.
package com.google.accompanist.glide

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

@Composable
fun rememberGlidePainter(request: Any?): Painter = rememberAsyncImagePainter(request)
