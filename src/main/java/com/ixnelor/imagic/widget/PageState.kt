package com.ixnelor.imagic.widget

import androidx.compose.runtime.Composable

// The page statuses ComposeStateLayout switches on.
enum class PageState { LOADING, ERROR, SUCCESS, CONTENT }

class PageStateData(val status: PageState)

// What ComposeStateLayout hands to its loading, empty and error slots.
class StateLayoutData(val data: PageStateData)

// The default empty and error slots show the app's no-data tip.
@Composable
fun EmptyView(data: StateLayoutData) {
    EmptyDataTip()
}

@Composable
fun ErrorView(data: StateLayoutData) {
    EmptyDataTip()
}
