/*
 * Supplies a new MutableState for the search type, starting at SearchType.Home; each call returns
 * a holder not shared with earlier ones.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ixnelor.imagic.Util.SearchType

fun interface SearchTypeState {
    operator fun invoke(): MutableState<SearchType>
}

internal class DefaultSearchTypeState : SearchTypeState {
    override fun invoke(): MutableState<SearchType> = mutableStateOf(value = SearchType.Home)
}
