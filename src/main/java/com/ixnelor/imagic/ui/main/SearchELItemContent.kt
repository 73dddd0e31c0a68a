/*
 * Builds each row of the search screen's lazy list. SearchELItemContent switches on the current
 * SearchType, reads the item at index from the matching list (monitorList for Home and Monitor,
 * otherwise one of docVm's lists) and hands it to a row composable together with small callable
 * handler objects. Each handler captures the keyboard, docVm and, where it navigates, the
 * NavController. A tap therefore hides the keyboard, writes the selection into shared state, and
 * then opens a screen or a sheet.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.components.DataAccessItem
import com.ixnelor.imagic.components.DataAddNewItem
import com.ixnelor.imagic.components.DataDocDraft
import com.ixnelor.imagic.components.DataUnitInstallItem
import com.ixnelor.imagic.components.DataUnitMaintainItem
import com.ixnelor.imagic.components.SearchELItem
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.viewModel.DocViewModel

internal class MonitorItemTap(
    private val keyboard: SoftwareKeyboardController?,
    private val record: MonitorRecord,
    private val navController: NavController
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        keyboard?.hide()
        SingleInstance.monitorItem = record
        SingleInstance.searchBack = Destinations.SearchELScreen.route
        navController.navigate(Destinations.MonitorScreen.route)
    }
}

// Renders one search result row; the row type follows the current search type.
@Composable
internal fun LazyItemScope.SearchELItemContent(
    index: Int,
    docVm: DocViewModel,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    keyboard: SoftwareKeyboardController?,
    navController: NavController
) {
    // The 15 dp spacer comes before the row for every index, including the first, and still
    // appears when the search type has no row.
    Spacer(modifier = Modifier.height(15.dp))

    // index must fall within the list that the chosen branch reads; an index sized for another
    // search type's list throws IndexOutOfBoundsException.
    when (searchType.value) {
        SearchType.Home, SearchType.Monitor -> {
            // Home and Monitor both read monitorList, which the caller passes in, not a list held
            // by docVm.
            val record = monitorList.value[index]
            SearchELItem(
                record,
                SearchELScreenOpenDetail(
                    keyboard,
                    record,
                    navController
                )
            )
        }
        // Both document handlers are built with the same index: one opens NewDocScreen in DocCheck
        // mode, the other shows the document sheet. DataAddNewItem decides when each runs.
        SearchType.Doc -> DataAddNewItem(
            docVm.docAddNewList_temp[index],
            AddNewDocOpen(
                keyboard = keyboard,
                docVm = docVm,
                index = index,
                navController = navController
            ),
            AddNewDocSheet(
                keyboard = keyboard,
                docVm = docVm,
                index = index
            )
        )
        SearchType.Access -> DataAccessItem(
            docVm.accSearchItemList[index],
            AccessItemTap(
                keyboard = keyboard,
                docVm = docVm,
                index = index,
                navController = navController
            )
        )
        // Unit handlers take the tapped item as an argument instead of an index. The first
        // navigates in DocCheck mode; the second only opens the unit sheet.
        SearchType.UnitInstall -> DataUnitInstallItem(
            docVm.unitInstallList[index],
            UnitInstallTap(
                keyboard = keyboard,
                docVm = docVm,
                navController = navController
            ),
            UnitInstallMoreTap(
                keyboard = keyboard,
                docVm = docVm
            )
        )
        SearchType.UnitMaintain -> DataUnitMaintainItem(
            docVm.unitMaintainList[index],
            UnitMaintainTap(
                keyboard = keyboard,
                docVm = docVm,
                navController = navController
            ),
            UnitMaintainMoreTap(
                keyboard = keyboard,
                docVm = docVm
            )
        )
        // Draft handlers take no keyboard: a tap reopens the draft in DocAddNew mode, and the
        // delete handler only raises an alert.
        SearchType.Draft -> DataDocDraft(
            docVm.docDraftList[index],
            DraftDocTap(
                docVm = docVm,
                navController = navController
            ),
            DraftDeleteRequest(
                docVm = docVm
            )
        )
        else -> {
        }
    }
}
