package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

// Sets the caller-owned loading flag that shows or hides the spinner.
internal fun writeLoading(loading: MutableState<Boolean>, show: Boolean) {
    loading.value = show
}
