/*
 * Renders a two-tab screen that lists unit install records (tab 0) and unit maintenance records
 * (tab 1), with a search bar, pull-to-refresh and paging at the bottom of the list. The selected
 * tab, search text and refresh, empty and jump flags live in Compose state here, while the lists,
 * loading and toast flags, models and document type live on DocViewModel. The first composition,
 * each tab switch and each pull all go through refreshUnitWithKeyworkd, which calls the view-model
 * fetch for the current tab. Reaching the bottom of the list instead hands the shared state
 * holders to a tab-specific loader. The add and search actions navigate away, and a toast overlay
 * also shows while needJumpingState, given to the homeNetCode handler, is true.
 */
package com.ixnelor.imagic.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.testcompose.category.OnBottomReached
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.Util.install_search_placeholder
import com.ixnelor.imagic.Util.maintain_search_placeholder
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.service.SearchData
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.widget.TopSearchField
import com.zj.wanandroid.utils.toJson
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The four click callbacks are not called here; they are passed unchanged to the list content
 * builder.
 */
@Composable
fun DataUnitManager(
    navController: NavController,
    docVm: DocViewModel,
    unitItemClick: ((itemModel: UnitInstallItem) -> Unit),
    moreItemClick: ((itemModel: UnitInstallItem) -> Unit),
    maintainItemClick: ((itemModel: UnitMaintainItemModel) -> Unit),
    maintainMoreClick: ((itemModel: UnitMaintainItemModel) -> Unit)
) {

    // rememberSaveable keeps the selected tab across configuration changes. The State object
    // itself is shared with the list content so that it reads the current tab.
    val selTabIndexState = rememberSaveable(init = DataUnitManagerSelTabIndexInit)
    var selTabIndex by selTabIndexState
    // Starts empty. The state object goes to the paging loaders, while refreshes read its value at
    // call time.
    val searchTxtState = remember { mutableStateOf("") }
    val searchTxt by searchTxtState
    val keyboardController = LocalSoftwareKeyboardController.current

    // Set to true by the swipe gesture. It also decides whether a refresh requests the separate
    // loading animation.
    val isRefreshingState = remember { mutableStateOf(false) }
    var isRefreshing by isRefreshingState
    // Given to the homeNetCode handler and to the toast handler, and it shows the overlay even
    // when there is no toast message.
    val needJumpingState = remember { mutableStateOf(false) }
    // Shared with the paging loaders and the list content, and reset to false on every refresh.
    val isEmptyState = remember { mutableStateOf(false) }
    var isEmpty by isEmptyState

    val coroutineScope = rememberCoroutineScope()

    fun showToast(msg : String="", isShow: Boolean = true) {
        docVm.updateAccToast(isShow)
        docVm.updateAccToastMsg(msg)
    }

    // Reads selTabIndex and searchTxt when the coroutine runs, so callers must set the new tab
    // first, as both tab clicks do.
    fun refreshUnitWithKeyworkd(keyword: String = "") {

        // During a pull the swipe indicator is already visible, so the loading animation is
        // requested only for other refreshes. For example, on the first load isRefreshing is
        // false, so accLoading becomes true.
        if (!isRefreshing) {
            docVm.updateAccLoading(true)
        }
        coroutineScope.launch {
            // Cleared before fetching so that a value the loaders left for the old list does not
            // carry over to the new one.
            isEmpty = false
            if (selTabIndex == 0) {
                docVm.unitInstallInfo(searchTxt, DataUnitManagerRefreshInstall(docVm, isRefreshingState))
            } else {
                docVm.getUnitMaintainInfo(searchTxt, DataUnitManagerRefreshMaintain(docVm, isRefreshingState))
            }
        }
    }

    // Keyed on Unit, so this runs once when the screen enters composition. The fetch is launched
    // in its own coroutine and does not wait. collectLatest then suspends here for as long as the
    // screen stays composed, so any code placed after it would not run, and a new code cancels a
    // handler call that is still suspended.
    LaunchedEffect(Unit) {

        refreshUnitWithKeyworkd()

        val tokenExpired = DataUnitManagerTokenExpired(docVm, needJumpingState)
        docVm.homeNetCode.collectLatest { tokenExpired(it) }
    }

    val lazyInstallListState = rememberLazyListState()
    // Pages are requested only when the current tab's list already has items, so an empty or
    // not-yet-loaded list does not trigger paging before a refresh fills it.
    lazyInstallListState.OnBottomReached {
        if (selTabIndex == 0) {
            if(docVm.unitInstallList.isEmpty())  return@OnBottomReached
            coroutineScope.launch {
                // A new loader is built for each bottom hit and shares this screen's search and
                // empty state holders.
                DataUnitManagerInstallLoader(docVm, searchTxtState, isEmptyState).load()
            }
        } else {
            if( docVm.unitMaintainList.isEmpty()) return@OnBottomReached
            coroutineScope.launch {
                DataUnitManagerMaintainLoader(docVm, searchTxtState, isEmptyState).load()
            }
        }
    }


    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tab 0 label. The selected tab gets a light grey pill and bold text. A click
                // hides the keyboard, clears the maintenance model, switches the index, and only
                // then refreshes, because the refresh reads the index.
                Text(
                    "安装",
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(
                            if (selTabIndex == 0) Color(
                                0xfff5f5f5
                            ) else Color.Transparent
                        )
                        .padding(horizontal = 17.dp, vertical = 6.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = {
                                keyboardController?.hide()

                                docVm.unitMaintainModel = null
                                selTabIndex = 0
                                refreshUnitWithKeyworkd()
                            }

                        ),
                    fontSize = 12.sp,
                    fontWeight = if (selTabIndex == 0) FontWeight.Bold else FontWeight.W400
                )

                Spacer(modifier = Modifier.width(10.dp))

                // Same as tab 0 but for tab 1, and it clears the install model instead.
                Text(
                    "维保",
                    modifier = Modifier.clip(CircleShape)
                        .background(if (selTabIndex == 1) Color(0xfff5f5f5) else Color.Transparent)
                        .padding(horizontal = 17.dp, vertical = 6.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = {
                                keyboardController?.hide()

                                docVm.unitInstallModel = null
                                selTabIndex = 1
                                refreshUnitWithKeyworkd()
                            }
                        ),
                    fontSize = 12.sp,
                    fontWeight = if (selTabIndex == 1) FontWeight.Bold else FontWeight.W400
                )
            }

            Spacer(
                modifier = Modifier
                    .height(6.dp)
                    .fillMaxWidth()
                    .background(Color.White)
            )
            // The placeholder follows the selected tab, and both callbacks branch on the same
            // index.
            TopSearchField(
                placeholderStr = if (selTabIndex == 0) install_search_placeholder else maintain_search_placeholder,
                needAddIcon = true,
                addCallBack =  {

                    when (selTabIndex) {
                        0 -> {
                            // The document type is set before navigating, so it is already on the
                            // shared view model when the destination opens.
                            docVm.currentDocType=DocType.DocAddNew
                            navController.navigate(Destinations.UnitInstall.route)

                        }
                        1 -> {
                            docVm.currentDocType=DocType.DocAddNew
                            navController.navigate(Destinations.UnitMaintain.route)

                        }
                        else -> {}
                    }

                           },

                searchCallBack = {

                    Destinations.SearchELScreen.route.let {
                        val type = if (selTabIndex == 0) {
                            SearchType.UnitInstall
                        } else {
                            SearchType.UnitMaintain
                        }

                        val searchData = SearchData(
                            searchType = type
                        )

                        // The JSON is escaped with Uri.encode so that characters such as '/', '{'
                        // and '"' stay inside a single route path segment after the search route.
                        val searchJson = searchData.toJson()
                        navController.navigate("$it/${Uri.encode(searchJson)}")
                    }

                }
            )

            // isRefreshing is set before the call so that the refresh skips the loading animation.
            // The fetch callbacks receive isRefreshingState, so they can clear it.
            SwipeRefresh(state = rememberSwipeRefreshState(isRefreshing), onRefresh = {
                isRefreshing = true
                refreshUnitWithKeyworkd()
            }) {
                // Both tabs share one LazyColumn and list state. The content builder gets the tab
                // State, all four item callbacks and isEmptyState.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    state = lazyInstallListState,
                    content = DataUnitManagerLazyListContent(docVm, selTabIndexState, unitItemClick, moreItemClick, maintainItemClick, maintainMoreClick, isEmptyState)
                )
            }
        }
        //动画
        AnimateAction(docVm.accLoading, DataUnitManagerLambdas.loading)

        // && binds tighter than ||, so the overlay shows when the toast flag is on with a
        // non-blank message, or whenever needJumpingState is true. Its handler gets the scope, the
        // view model, the jump flag and the navController.
        AnimateAction(docVm.accToast && docVm.accToastMsg.isNotBlank() || needJumpingState.value) {
            ToastView(docVm.accToastMsg, DataUnitManagerToastAndJump(coroutineScope, docVm, needJumpingState, navController))
        }
    }
}
