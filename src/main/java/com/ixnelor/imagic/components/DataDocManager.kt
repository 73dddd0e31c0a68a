/*
 * Shows a two-tab document screen, with tab 0 for the archive list and tab 1 for drafts, both
 * drawn in one shared LazyColumn under a tab row and a search field. selIndex picks the tab, and
 * refreshDocManager reloads that tab through refreshDocNew or refreshDocDraft. Reaching the bottom
 * of the list bumps bottomLoad, and that re-runs a keyed block which calls the tab's load-more
 * composable. On first composition the screen refreshes and then watches homeNetCode, passing each
 * value to onTokenExpired. Loading and toast overlays sit on top of the column and are driven by
 * flags on docVm and by isJumpHome.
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
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import com.ixnelor.imagic.Util.doc_search_placeholder
import com.ixnelor.imagic.Util.drag_search_placeholder
import com.ixnelor.imagic.service.SearchData
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.widget.TopSearchField
import com.zj.wanandroid.utils.toJson
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DataDocManager(
    navController: NavController,
    docVm: DocViewModel,
    addNewCallback: (AddNewType) -> Unit,
    docDraftCallback: (AddNewType) -> Unit = { _ -> }
) {
    // Selected tab, where 0 is the archive list and 1 is drafts. It is the only state here kept by
    // rememberSaveable, so it survives recreation while the flags below reset.
    val selIndex = rememberSaveable { mutableStateOf(0) }

    val keyBoardController = LocalSoftwareKeyboardController.current
    // True only during a pull-to-refresh. It is set by onRefresh and passed to the refresh
    // helpers.
    val isRefreshing = remember { mutableStateOf(false) }
    // Passed to onTokenExpired. When true it shows the toast overlay even if there is no toast
    // message.
    val isJumpHome = remember { mutableStateOf(false) }
    // Passed to the refresh and load-more helpers, and cleared at the start of every refresh.
    val isEnd = remember { mutableStateOf(false) }
    // (times the list bottom was reached, tab it was reached on)
    val bottomLoad = remember { mutableStateOf(Pair(0, 0)) }

    val coroutineScope = rememberCoroutineScope()

    // Reloads the list of the selected tab; the loading overlay is only shown when not pull-refreshing
    fun refreshDocManager() {
        if (!isRefreshing.value) docVm.updateNewLoading(true)
        // The tab is read inside the coroutine. A tab click sets selIndex before calling this, so
        // the new tab is the one reloaded.
        coroutineScope.launch {
            isEnd.value = false
            if (selIndex.value == 0) {
                // The inner launch runs as a separate job in the same scope. The outer coroutine
                // ends right after starting it.
                coroutineScope.launch {
                    refreshDocNew(docVm, isEnd, isRefreshing)
                }
            } else {
                coroutineScope.launch {
                    refreshDocDraft(docVm, isEnd, isRefreshing)
                }
            }
        }
    }

    // With key Unit this block runs once per entry into composition. The refresh is started before
    // collecting because collectLatest suspends for as long as the flow keeps emitting.
    LaunchedEffect(key1 = Unit, block = {
        refreshDocManager()
        docVm.homeNetCode.collectLatest {
            onTokenExpired(it, docVm, isJumpHome)
        }
    })

    val lazyInstallListState = rememberLazyListState()

    // An empty list for the current tab is not counted. Tab 0 checks docAddNewList_temp and tab 1
    // checks docDraftList.
    lazyInstallListState.OnBottomReached {
        if (selIndex.value == 0) {
            if (docVm.docAddNewList_temp.isEmpty()) return@OnBottomReached
        } else {
            if (docVm.docDraftList.isEmpty()) return@OnBottomReached
        }
        // The counter makes every bottom hit a new key, even when it happens again on the same
        // tab. For example, a first hit on drafts turns (0, 0) into (1, 1), so the block below
        // runs LoadMoreDocDraft.
        bottomLoad.value = Pair(bottomLoad.value.first + 1, selIndex.value)
    }
    // The load-more effect runs once each time the bottom is reached, for the tab it was reached on.
    key(bottomLoad.value) {
        // A count of 0 is the starting value, so nothing is loaded before the first bottom hit.
        if (bottomLoad.value.first > 0) {
            if (bottomLoad.value.second == 0) LoadMoreDocNew(docVm, isEnd) else LoadMoreDocDraft(docVm, isEnd)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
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
                // A single var serves both labels. It is reassigned before the second Text, and
                // each label is bold only when its tab is selected.
                var fontWeight =
                    if (selIndex.value == 0) FontWeight.Bold else FontWeight.W400

                Text(
                    text = "档案列表",
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (selIndex.value == 0) Color(0xFFF5F5F5) else Color.Transparent)
                        .padding(17.dp, 6.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // Clicking the already-selected tab still clears docAddNewModel_temp
                            // and reloads.
                            keyBoardController?.hide()
                            selIndex.value = 0
                            docVm.docAddNewModel_temp = null
                            refreshDocManager()
                        },
                    fontSize = 12.sp,
                    fontWeight = fontWeight,
                )

                Spacer(modifier = Modifier.width(10.dp))

                fontWeight =
                    if (selIndex.value == 1) FontWeight.Bold else FontWeight.W400

                Text(
                    text = "草稿箱",
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (selIndex.value == 1) Color(0xFFF5F5F5) else Color.Transparent)
                        .padding(17.dp, 6.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // The same steps as the first tab, except that selIndex is set after
                            // the model is cleared rather than before.
                            keyBoardController?.hide()
                            docVm.docAddNewModel_temp = null
                            selIndex.value = 1
                            refreshDocManager()
                        },
                    fontSize = 12.sp,
                    fontWeight = fontWeight,
                )

            }

            Spacer(
                modifier = Modifier
                    .height(6.dp)
                    .fillMaxWidth()
                    .background(Color.White)
            )

            // The placeholder and the search type follow the tab. The search callback turns a
            // SearchData into JSON and URL-encodes it with Uri.encode, so it fits in one path
            // segment. It then appends that segment after a slash to the search route. The add
            // callback marks currentDocType as DocAddNew and then calls the current tab's callback
            // with AddType.
            TopSearchField(
                if (selIndex.value == 0) doc_search_placeholder else drag_search_placeholder,
                true,
                searchCallBack = {
                    val searchType =
                        if (selIndex.value == 0) com.ixnelor.imagic.Util.SearchType.Doc else com.ixnelor.imagic.Util.SearchType.Draft
                    // 构建带参数的路由，使用 "%s" 占位符来代替参数
                    val route =
                        Destinations.SearchELScreen.route + "/%s".format(
                            Uri.encode(
                                SearchData(searchType = searchType).toJson()
                            )
                        )
                    navController.navigate(
                        route,
                    )
                },
                addCallBack = {
                    docVm.currentDocType = DocType.DocAddNew
                    when (selIndex.value) {
                        0 -> addNewCallback(AddNewType.AddType)
                        1 -> docDraftCallback(AddNewType.AddType)
                    }
                }
            )

            // The swipe state is rebuilt from isRefreshing on each recomposition. onRefresh sets
            // the flag before calling refreshDocManager, which keeps the loading overlay hidden
            // during a pull.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing.value),
                onRefresh = {
                    isRefreshing.value = true
                    refreshDocManager()
                },
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    state = lazyInstallListState
                ) {
                    // DocListContent returns a function that is applied to this LazyListScope. It
                    // gets the same tab index and end flag that the loading logic uses.
                    DocListContent(
                        docVm,
                        selIndex,
                        addNewCallback,
                        docDraftCallback,
                        isEnd
                    )(this)
                }
            }
        }

        // Shown while docVm.newLoading is true. Refreshes started outside a pull turn it on.
        AnimateAction(show = docVm.newLoading, content = DataDocManagerLambdas.loading)

        // Shown for a non-blank toast message or for a pending home jump. LoginJumpAction gets
        // isJumpHome and navController to act on when the toast calls back.
        AnimateAction(show = (docVm.newToast && docVm.newToastMsg.isNotBlank()) || isJumpHome.value) {
            ToastView(
                msg = docVm.newToastMsg,
                callback = LoginJumpAction(docVm, coroutineScope, isJumpHome, navController)
            )
        }
    }

}
