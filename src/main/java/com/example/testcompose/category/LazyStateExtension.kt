package com.example.testcompose.category

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

@Composable
fun LazyListState.OnBottomReached(buffer: Int = 1, loadMore: () -> Unit) {
    require(buffer >= 0) { "buffer必须是大于0的数" }
    val showLoadMore = remember{
        derivedStateOf{
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
                // true when nothing is visible or the last visible item is within `buffer` items of the end
            lastItem?.let{
                // With 20 items and buffer 1, true once index 18 or 19 is the last visible, so a
                // fling straight to the final item counts too.
                it.index >= layoutInfo.totalItemsCount - 1 - buffer
            } ?: true
        }
    }

    LaunchedEffect(showLoadMore) {
        // snapshotFlow skips repeated values, so loadMore fires once each time the flag turns
        // true, not every frame.
        snapshotFlow{showLoadMore.value}.collect{
            if(it) loadMore.invoke()
        }
    }
}
