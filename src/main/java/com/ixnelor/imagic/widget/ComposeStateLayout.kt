/*
 * Picks what to draw from a page status. It places a loading, error or content slot inside a Box
 * aligned top-start.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ComposeStateLayout(
    modifier: Modifier = Modifier,
    pageStateData: PageStateData,
    loading: @Composable (StateLayoutData) -> Unit = {},
    empty: @Composable (StateLayoutData) -> Unit = { EmptyView(it) },
    error: @Composable (StateLayoutData) -> Unit = { ErrorView(it) },
    content: @Composable () -> Unit = {}
) {
    // The same wrapper of the page data is passed to the loading and error slots.
    val data = StateLayoutData(data = pageStateData)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // SUCCESS and CONTENT both show the content. Any other status leaves the Box empty.
        when (pageStateData.status) {
            PageState.LOADING -> {
                loading(data)
            }

            PageState.ERROR -> {
                error(data)
            }

            PageState.SUCCESS -> {
                content()
            }

            PageState.CONTENT -> {
                content()
            }
            else -> {
            }
        }
    }
}
