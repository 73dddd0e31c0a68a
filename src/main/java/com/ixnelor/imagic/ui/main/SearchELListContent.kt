/*
 * Fills a lazy column with search results: one item for each counted row, followed by one trailing
 * cell that shows the empty-data tip when the empty flag is set.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ListEmptyCell

internal class SearchELListContent(
    private val listCount: MutableState<Int>,
    private val docVm: DocViewModel,
    private val searchType: MutableState<SearchType>,
    private val monitorList: MutableState<List<MonitorRecord>>,
    private val keyboard: SoftwareKeyboardController?,
    private val navController: NavController,
    private val isEmpty: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // listCount.value is read each time the content is built, so a count of zero leaves only
        // the trailing cell.
        repeat(listCount.value) {
            lazyColumn.item {
                // The repeat index is passed as the row position. Items are added with no key, so
                // rows are identified only by their position.
                SearchELItemContent(it, docVm, searchType, monitorList, keyboard, navController)
            }
        }
        // Trailing cell that shows the empty-data tip
        lazyColumn.item {
            ListEmptyCell(isEmpty.value)
        }
    }
}
