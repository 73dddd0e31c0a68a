/*
 * Serves one search screen for several result kinds, and SearchType picks which list backs the
 * rows and which fetch and paging calls run. A submitted query or a pull-to-refresh goes through
 * refreshMonitorWithKeyworkd, which hands off to one get...Info helper. That helper's callback
 * clears the loading and refreshing flags and, on success with data, replaces the matching list
 * and calls updateListCount. Scrolling to the bottom appends pages through the loadMore...
 * helpers, and each of them sets isEmpty from whether the page came back null or empty. Monitor
 * results live in this screen's saved state, while every other kind lives in a DocViewModel list,
 * so both are passed around together, and DocViewModel flags also decide which dialog or sheet is
 * drawn.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.testcompose.category.OnBottomReached
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.Util.acc_search_placeholder
import com.ixnelor.imagic.Util.doc_search_placeholder
import com.ixnelor.imagic.Util.drag_search_placeholder
import com.ixnelor.imagic.Util.home_search_placeholder
import com.ixnelor.imagic.Util.install_search_placeholder
import com.ixnelor.imagic.Util.maintain_search_placeholder
import com.ixnelor.imagic.components.AccessType
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.DocAccess.DocAccessItem
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.service.SearchData
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.service.monitor.MonitorRequestModel
import com.ixnelor.imagic.service.monitor.MonitorViewModel
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AccessActionSheet
import com.ixnelor.imagic.widget.ActionSheet
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CusAlertDialog
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.widget.TopSearchField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import com.ixnelor.imagic.ui.theme.grayf8f9

/**
 * searchData supplies the starting SearchType; model holds every non-monitor result list plus the
 * dialog and sheet flags read near the end of this layout.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchELScreen(
    navController: NavController,
    searchData: SearchData,
    model: DocViewModel = DocViewModel()
) {
    // Home is only the initial value; the LaunchedEffect below copies searchData.searchType in,
    // and the placeholder, the row count, the fetch and paging all dispatch on this value.
    val searchType = rememberSaveable { mutableStateOf(SearchType.Home) }
    // Holds results only for the Home and Monitor types; the other types keep theirs in model, and
    // updateListCount reads this list only for those two.
    val monitorList: MutableState<List<MonitorRecord>> =  rememberSaveable { mutableStateOf(listOf()) }
    // Remembered so one MonitorViewModel, and the homeNetCode flow collected below, survives
    // recomposition.
    val monitorViewModel: MonitorViewModel = remember { MonitorViewModel() }
    // Row count for the LazyColumn, written in this file through updateListCount after a list
    // changes.
    var listCount = rememberSaveable { mutableStateOf(0) }
    // Starts stopped, so no page is loaded before the first search fills the list.
    var isStop = rememberSaveable { DefaultIsStopState()() }
    val searchTxt = rememberSaveable { mutableStateOf("") }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Drives the full-screen loading overlay; a refresh sets it unless a pull is already showing
    // its own indicator, and every fetch callback clears it.
    val loading = remember {
        mutableStateOf(false)
    }
    // Set together with toastMsg through showToast by the fetch callbacks in this file.
    val toast = remember {
        mutableStateOf(false)
    }
    val toastMsg = remember {
        mutableStateOf("")
    }
    val isRefreshing = remember {
        mutableStateOf(false)
    }
    // Set by the token-expired handlers and passed to AccessJumpHandler with the navController.
    val needJumping = remember {
        mutableStateOf(false)
    }

    // Set by the load-more callbacks and cleared at the start of every refresh.
    val isEmpty = remember {
        mutableStateOf(false)
    }
    // Tied to this composition; refreshes and page requests are launched on it.
    val scope = rememberCoroutineScope()
    // Shared by the LazyColumn and the bottom-reached detector, so both see the same scroll
    // position.
    val listState = rememberLazyListState()

    // While isStop is true, reaching the bottom requests nothing. updateListCount clears isStop
    // after each list update, so paging resumes once a search has filled the list.
    listState.OnBottomReached {
        if (!isStop.value) {
            scope.launch {
                loadMoreSearchResults(
                    searchType, monitorViewModel, searchTxt, monitorList, model, listCount, isStop,
                    isEmpty, toast, toastMsg, loading
                )
            }
        }
    }



    // Keyed on Unit, so it runs once when the screen enters composition; leaving composition
    // cancels it, together with both collectors.
    LaunchedEffect(Unit) {
        searchType.value = searchData.searchType
        // The first search runs only when SingleInstance.isClickSearch is set; otherwise the list
        // stays empty until the user submits. The query is whatever searchTxt holds, which is
        // empty on first entry unless rememberSaveable restored it.
        if (SingleInstance.isClickSearch) {
            refreshMonitorWithKeyworkd(
                scope,
                isRefreshing,
                loading,
                isEmpty,
                searchType,
                monitorViewModel,
                searchTxt,
                toast,
                toastMsg,
                monitorList,
                model,
                listCount,
                isStop,
                searchTxt.value
            )
        }
        // Each flow gets its own collector; only 401 from either view model sets needJumping, so
        // dismissing the toast goes to login.
        launch {
            // Runs in a child coroutine because collectLatest does not return while the effect is
            // active; collected inline, it would keep the model.homeNetCode collector below from
            // ever starting.
            monitorViewModel.homeNetCode.collectLatest {
                handleMonitorTokenExpired(it, loading, needJumping, toast, toastMsg)
            }
        }
        // Collected last and inline, since nothing after it would run.
        model.homeNetCode.collectLatest {
            handleDocTokenExpired(it, loading, needJumping, toast, toastMsg)
        }
    }


    // Home and Monitor share one placeholder; this when is used as a value and has no else, so it
    // must cover every SearchType.
    val homeSearchPlaceholder = when(searchType.value) {
        SearchType.Home, SearchType.Monitor -> home_search_placeholder
        SearchType.Access -> acc_search_placeholder
        SearchType.Doc -> doc_search_placeholder
        SearchType.UnitInstall -> install_search_placeholder
        SearchType.UnitMaintain -> maintain_search_placeholder
        SearchType.Draft -> drag_search_placeholder
    }

    // Children stack in order, so the dialogs, sheets, overlay and toast declared after the Column
    // draw above the list.
    Box(modifier = Modifier.fillMaxSize()) {
        Column() {
            TopAppBar(
                verticalAlignment = Alignment.Bottom,
                content = {
                      Row(
                          modifier = Modifier.fillMaxSize(),
                          horizontalArrangement = Arrangement.Start,
                          verticalAlignment = Alignment.CenterVertically
                      ) {
                          // "取消" pops (hiding the keyboard); the IME search action searches.
                          TopSearchField(
                              placeholderStr = homeSearchPlaceholder,
                              needCancel = true,
                              cancelCallback = SearchELScreenPopAndReset(navController, keyboardController, model),
                              searchCallBack = SearchELScreenSearchSubmit(
                                  searchTxt, scope, isRefreshing, loading, isEmpty, searchType, monitorViewModel,
                                  toast, toastMsg, monitorList, model, listCount, isStop
                              ),
                              searchStyle = 1,
                          )
                      }
                }
            )

            Box(modifier = Modifier
                .fillMaxSize()
                .background(grayf8f9)) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 15.dp)) {
                    // Built from isRefreshing.value, so the spinner follows that flag, which each
                    // fetch callback clears when its response arrives.
                    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing.value)
                    // Setting isRefreshing first makes the refresh skip the overlay: loading =
                    // !isRefreshing.value = !true = false, so a pull shows only the swipe spinner.
                    SwipeRefresh(
                        state = swipeRefreshState, onRefresh = {
                            isRefreshing.value = true
                            refreshMonitorWithKeyworkd(
                                scope, isRefreshing, loading, isEmpty, searchType, monitorViewModel, searchTxt, toast, toastMsg, monitorList, model, listCount, isStop
                            )
                        }
                    ) {
                        // The row count comes from listCount, not from the size of any list, so
                        // every change to a result list must be followed by updateListCount or new
                        // rows stay hidden. The footer appears only after a load-more returned a
                        // null or empty page; a new search hides it again.
                        LazyColumn(
                            state = listState,
                            content = SearchELListContent(
                                listCount, model, searchType, monitorList, keyboardController, navController, isEmpty
                            )
                        )
                    }

                }
            }
        }

        // Each dialog's and sheet's handler hides it and acts on the user's choice.
        AnimateAction(show = model.showDeleteDraftAlert) {
            CusAlertDialog(
                title = "",
                content = "确定要删除此草稿吗?",
                itemClick = SearchELAlertHandler(model, scope, toast, toastMsg, searchType, monitorList, listCount, isStop),
            )
        }

        AnimateAction(show =  model.showDocSheet) {
            ActionSheet(
                selCallBack = SearchELActionHandler(model, navController),
            )
        }
        AnimateAction(show = model.showAddNewDocAlertDialog) {
            CusAlertDialog(
                title = "",
                content = "确定要删除此档案吗?",
                itemClick = SearchAddNewDocAlertHandler(scope, model, searchType, monitorList, listCount, isStop, toast, toastMsg),
            )
        }

        // Shown while loading is true; declared after the list, so it covers the rows during a
        // non-pull search.
        AnimateAction(show = loading.value, content = searchELLoading)

        // Shown even with a blank message while needJumping is set, so a 401 always gets a
        // dismissable toast that leads to login.
        AnimateAction(show = (toast.value && toastMsg.value.isNotBlank()) || needJumping.value) {
            ToastView(
                msg = toastMsg.value,
                callback = AccessJumpHandler(scope, toast, toastMsg, needJumping, navController, monitorViewModel)
            )
        }

        // Raised by handleAccAction for AccessCancel.
        AnimateAction(show = model.showAccessAlertDialog) {
            CusAlertDialog(
                title = "",
                content = "确定要删除此条接入吗?",
                itemClick = SearchAccessAlertHandler(model, scope, loading, toast, toastMsg),
            )
        }

        // Raised by handleAccAction for AccessImediate; the sheet also gets the model and
        // navController directly.
        AnimateAction(show = model.showAccessSheet) {
            AccessActionSheet(
                docVM = model,
                navController = navController,
                selCallBack = AccessSheetHandler(model, toast, toastMsg),
            )
        }

        AnimateAction(show = model.showUnitSheet) {
            ActionSheet(
                selCallBack = UnitSheetActionHandler(model, navController),
            )
        }

        // ::invoke passes the handler object's invoke method as the click callback; unlike the
        // draft and doc dialogs, this handler also receives loading.
        AnimateAction(show = model.showUnitAlertDialog) {
            CusAlertDialog(
                title = "",
                content = "确定要删除这个条目吗?",
                itemClick = DefaultAlertResponseHandler(
                    model, scope, toast, toastMsg, searchType, monitorList, listCount, isStop, loading
                )::invoke
            )
        }
    }
}

/**
 * Recounts rows from the list the current searchType uses and clears isStop so paging can
 * continue. For example, with searchType Access and 20 items in accSearchItemList, listCount
 * becomes 20. The count is a snapshot, so callers change the list first and call this afterwards.
 */
internal fun updateListCount(
    model: DocViewModel,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>
) {
    val count = when(searchType.value) {
        SearchType.Home, SearchType.Monitor -> monitorList.value.size
        SearchType.Access -> model.accSearchItemList.size
        SearchType.Doc ->  model.docAddNewList_temp.size
        SearchType.UnitInstall -> model.unitInstallList.size
        SearchType.UnitMaintain -> model.unitMaintainList.size
        SearchType.Draft -> model.docDraftList.size
    }
    listCount.value = count
    // loadMoreMonitorInfo calls this on every successful page, even an empty one, so isStop is
    // cleared in that case as well.
    isStop.value = false
}

/**
 * With isShow false the message is also blanked. Setting toast.value = true alone then shows
 * nothing unless needJumping is set, because the toast needs a non-blank message.
 */
private fun showToast(
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    msg: String = "",
    isShow: Boolean = true
) {
    toast.value = isShow
    toastMsg.value = if (isShow) msg else ""
}

/**
 * Starts a first-page search for the current searchType on scope and returns at once. Results
 * arrive in the matching get...Info callback. Each helper reads the query from searchTxt.value
 * when its coroutine runs.
 */
internal fun refreshMonitorWithKeyworkd(
    scope: CoroutineScope,
    isRefreshing: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    isEmpty: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorViewModel: MonitorViewModel,
    searchTxt: MutableState<String>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    monitorList: MutableState<List<MonitorRecord>>,
    model: DocViewModel,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    keyworkd: String = ""
) {
    // A search from the field has isRefreshing false, so loading becomes true; onRefresh has
    // already set isRefreshing to true, so loading stays false.
    loading.value = !isRefreshing.value

    // Hides a footer left by an earlier exhausted load-more, since the new query may have more
    // pages.
    isEmpty.value = false
    scope.launch {
        // Home and Monitor share the monitor request; every other type calls a DocViewModel search
        // with the same text.
        when(searchType.value) {
            SearchType.Home, SearchType.Monitor -> {
                getMonitorInfo(
                    monitorViewModel, searchTxt, loading, toast, toastMsg, monitorList, model, searchType, listCount, isStop, isRefreshing
                )
            }

            SearchType.Doc -> {
                getDocNewInfo(
                    model, searchTxt, loading,
                    searchType, monitorList, listCount, isStop, toast, toastMsg, isRefreshing
                )
            }

            SearchType.Access -> {
                getAccessInfo(
                    model, searchTxt, loading,
                    searchType, monitorList, listCount, isStop, toast, toastMsg, isRefreshing
                )
            }

            SearchType.UnitInstall -> {
                getUnitInstallInfo(
                    model, searchTxt, loading,
                    searchType, monitorList, listCount, isStop, toast, toastMsg, isRefreshing
                )
            }

            SearchType.UnitMaintain -> {
                getUnitMaintainInfo(
                    model, searchTxt, loading,
                    searchType, monitorList, listCount, isStop, toast, toastMsg, isRefreshing
                )
            }

            SearchType.Draft -> {
                getDocDraftInfo(
                    model, searchTxt, loading,
                    searchType, monitorList, listCount, isStop, toast, toastMsg, isRefreshing
                )
            }
        }
    }

}

/**
 * Requests the first monitor page with searchTxt as the keyword. The callback writes monitorList,
 * which is screen state, and passes docVm to updateListCount because that function reads the model
 * for the other types.
 */
private suspend fun getMonitorInfo(
    model: MonitorViewModel, searchTxt: MutableState<String>,
    loading: MutableState<Boolean>, toast: MutableState<Boolean>,
    toastMsg: MutableState<String>, monitorList: MutableState<List<MonitorRecord>>, docVm: DocViewModel,
    searchType: MutableState<SearchType>, listCount: MutableState<Int>,
    isStop: MutableState<Boolean>, isRefreshing: MutableState<Boolean>
) {
    model.getMonitorInfo(
        MonitorRequestModel(
            keyWord = searchTxt.value,
        ), fun(isSuccess: Boolean, msg: String?, records: List<MonitorRecord>?) {
        // Cleared before the result is checked, so the overlay closes on success and failure
        // alike.
        loading.value = false
        if (isSuccess) {
            // On success an empty result also shows a toast, and replaces the previous records. A
            // null result changes nothing.
            if (records?.isEmpty() == true) {
                showToast(toast, toastMsg, "暂无数据")
            }
            if (records != null) {
                monitorList.value = records
                updateListCount(docVm, searchType, monitorList, listCount, isStop)
            }
        } else {
            // A failure without msg closes the overlay silently and keeps the old rows.
            msg?.let { showToast(toast, toastMsg, it) }
        }
        isRefreshing.value = false
    })
}

/**
 * Fills model.docDraftList with the first page of matching drafts. Besides the screen's loading
 * and isRefreshing, the callback clears the model's own flag through updateNewLoading(false),
 * whatever the outcome.
 */
private suspend fun getDocDraftInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    isRefreshing: MutableState<Boolean>
) {
    model.getDocDraftInfo(
        searchTxt.value,
        fun(isSuccess: Boolean, msg: String?, data: List<DocNewItemModel>?) {
            loading.value = false
            // On success any non-null data, even an empty list, replaces the drafts. Otherwise the
            // old ones stay and msg, if any, is shown.
            if (isSuccess && data != null) {
                // Cleared and refilled in place rather than reassigned, so the model keeps the
                // same list object.
                model.docDraftList.clear()
                model.docDraftList.addAll(data)
                updateListCount(model, searchType, monitorList, listCount, isStop)
            } else {
                msg?.let { showToast(toast, toastMsg, it) }
            }
            model.updateNewLoading(false)
            isRefreshing.value = false
        }
    )
}

/**
 * Results go into model.docAddNewList_temp, the list both the Doc row count and loadMoreDocNewInfo
 * read.
 */
private suspend fun getDocNewInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    isRefreshing: MutableState<Boolean>
) {
    model.getDocNewInfo(
        searchTxt.value,
        fun(isSuccess: Boolean, msg: String?, data: List<DocNewItemModel>?) {
            loading.value = false
            // Same rule as drafts: on success non-null data replaces the list. Otherwise the old
            // rows stay and msg, if any, is shown.
            if (isSuccess && data != null) {
                model.docAddNewList_temp.clear()
                model.docAddNewList_temp.addAll(data)
                updateListCount(model, searchType, monitorList, listCount, isStop)
            } else {
                msg?.let { showToast(toast, toastMsg, it) }
            }
            isRefreshing.value = false
        }
    )
}

/**
 * The list is replaced by assignment rather than cleared and refilled. Only the failure branch
 * reads msg, so success with null data leaves the list as it is and shows no toast; the other
 * first-page searches send that case to their else branch.
 */
private suspend fun getAccessInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    isRefreshing: MutableState<Boolean>
) {
    model.getAccessInfo(searchTxt.value) { isSuccess: Boolean, msg: String?, data: List<DocAccessItem>? ->
        loading.value = false
        if (isSuccess) {
            data?.let {
                model.accSearchItemList = it
                updateListCount(model, searchType, monitorList, listCount, isStop)
            }
        } else {
            msg?.let { showToast(toast, toastMsg, it)}
        }
        isRefreshing.value = false
    }
}

/**
 * Success with null data falls to the else branch: the old items stay and msg is shown if present.
 */
private suspend fun getUnitInstallInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    isRefreshing: MutableState<Boolean>
) {
    model.unitInstallInfo(searchTxt.value, fun(isSuccess: Boolean, msg: String?, data: List<UnitInstallItem>?) {
        loading.value = false
        // On success even an empty list replaces the old items, as in the doc and draft searches.
        if (isSuccess && data != null) {
            model.unitInstallList.clear()
            model.unitInstallList.addAll(data)
            updateListCount(model, searchType, monitorList, listCount, isStop)
        } else {
            msg?.let { showToast(toast, toastMsg, it) }
        }
        isRefreshing.value = false
    })
}

/**
 * Same shape as the install search, but the callback also calls model.updateAccLoading(false)
 * before checking the result, so that model flag clears on any outcome.
 */
private suspend fun getUnitMaintainInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    isRefreshing: MutableState<Boolean>
) {
    model.getUnitMaintainInfo(searchTxt.value, fun(isSuccess: Boolean, msg: String?, data: List<UnitMaintainItemModel>?) {
        loading.value = false
        model.updateAccLoading(false)
        if (isSuccess && data != null) {
            model.unitMaintainList.clear()
            model.unitMaintainList.addAll(data)
            updateListCount(model, searchType, monitorList, listCount, isStop)
        } else {
            msg?.let {
                showToast(toast, toastMsg, it)
            }
        }
        isRefreshing.value = false
    })
}

/**
 * Appends the next monitor page for the current keyword. Old and new records are copied into a new
 * list that is then assigned, so the old list object is not mutated. Example: 20 rows plus a
 * 10-record page gives 30 rows with isEmpty false; a following empty page keeps 30 rows, still
 * recounts and sets isEmpty true. It takes no loading flag, so the overlay is not touched.
 */
internal suspend fun loadMoreMonitorInfo(
    monitorViewModel: MonitorViewModel,
    searchTxt: MutableState<String>,
    monitorList: MutableState<List<MonitorRecord>>,
    model: DocViewModel,
    searchType: MutableState<SearchType>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    isEmpty: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
    monitorViewModel.loadMoreMonitorInfo(
        MonitorRequestModel(
            keyWord = searchTxt.value,
        ),
        fun(isSuccess: Boolean, msg: String?, records: List<MonitorRecord>?) {
            if (isSuccess) {
                val list = mutableListOf<MonitorRecord>()
                list.addAll(monitorList.value)
                if (records != null && records.isNotEmpty()) {
                    list.addAll(records)
                }
                monitorList.value = list
                updateListCount(model, searchType, monitorList, listCount, isStop)

                // Taken from the page that came back, not the merged list, so 30 existing rows
                // plus an empty page still counts as exhausted.
                isEmpty.value = records.isNullOrEmpty()
            } else {
                msg?.let {
                    showToast(toast, toastMsg, it)
                }
            }
        })
}

/**
 * Appends a draft page in place. A null or empty page skips the recount, so isStop is left as it
 * was, and sets isEmpty so the footer shows. loading is cleared on every response.
 */
internal suspend fun loadMoreDocDraftInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    isEmpty: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
    model.loadMoreDocDraftInfo(
        searchTxt.value,
        fun(isSuccess: Boolean, msg: String?, data: List<DocNewItemModel>?) {
            loading.value = false
            if (isSuccess) {
                if (data != null && data.isNotEmpty()) {
                    model.docDraftList.addAll(data)
                    updateListCount(model, searchType, monitorList, listCount, isStop)
                }
                isEmpty.value = data.isNullOrEmpty()
            } else {
                msg?.let { showToast(toast, toastMsg, it) }
            }
        }
    )
}

internal suspend fun loadMoreDocNewInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    isEmpty: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
    model.loadMoreDocNewInfo(
        searchTxt.value,
        fun(isSuccess: Boolean, msg: String?, data: List<DocNewItemModel>?) {
            loading.value = false
            if (isSuccess) {
                // Appends only when the list already holds rows and data is non-null. Otherwise
                // the page is not added, though isEmpty still reflects whether the page had items.
                // A non-empty list plus an empty page still recounts.
                if (model.docAddNewList_temp.isNotEmpty() && data != null) {
                    model.docAddNewList_temp.addAll(data)
                    updateListCount(model, searchType, monitorList, listCount, isStop)
                }
                isEmpty.value = data.isNullOrEmpty()
            } else {
                msg?.let { showToast(toast, toastMsg, it) }
            }
        }
    )
}

/**
 * Copies the old items and the page into a new list and assigns it to accSearchItemList, as
 * getAccessInfo does for the first page. For example, 15 items plus a 5-item page gives listCount
 * 20. Empty or null pages skip the recount.
 */
internal suspend fun loadMoreAccessInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    isEmpty: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
    model.getMoreAccessInfo(searchTxt.value) { isSuccess: Boolean, msg: String?, data: List<DocAccessItem>? ->
        loading.value = false
        if (isSuccess) {
            if (data != null && data.isNotEmpty()) {
                val newData = mutableListOf<DocAccessItem>()
                newData.addAll(model.accSearchItemList)
                newData.addAll(data)
                model.accSearchItemList = newData
                updateListCount(model, searchType, monitorList, listCount, isStop)
            }
            isEmpty.value = data.isNullOrEmpty()
        } else {
            msg?.let {
                showToast(toast, toastMsg, it)
            }
        }
    }
}

/**
 * Appends any non-null page, even an empty one, and recounts. An empty page therefore clears
 * isStop again while isEmpty turns true.
 */
internal suspend fun loadMoreUnitInstallInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    isEmpty: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
    model.unitInstallMoreInfo(searchTxt.value,
        fun(isSuccess: Boolean, msg: String?, data: List<UnitInstallItem>?) {
            loading.value = false
            if (isSuccess) {
                data?.let {
                    model.unitInstallList.addAll(it)
                    updateListCount(model, searchType, monitorList, listCount, isStop)
                }
                isEmpty.value = data.isNullOrEmpty()
            } else {
                msg?.let {
                    showToast(toast, toastMsg, it)
                }
            }
        })
}

/**
 * Same rules as the install load-more, applied to model.unitMaintainList.
 */
internal suspend fun loadMoreUnitMaintainInfo(
    model: DocViewModel,
    searchTxt: MutableState<String>,
    loading: MutableState<Boolean>,
    searchType: MutableState<SearchType>,
    monitorList: MutableState<List<MonitorRecord>>,
    listCount: MutableState<Int>,
    isStop: MutableState<Boolean>,
    isEmpty: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
    model.getUnitMaintainMoreInfo(
        searchTxt.value,
        fun(isSuccess: Boolean, msg: String?, data: List<UnitMaintainItemModel>?) {
            loading.value = false
            if (isSuccess) {
                data?.let {
                    model.unitMaintainList.addAll(it)
                    updateListCount(model, searchType, monitorList, listCount, isStop)
                }
                isEmpty.value = data.isNullOrEmpty()
            } else {
                msg?.let {
                    showToast(toast, toastMsg, it)
                }
            }
        }
    )
}

/**
 * Maps an access action to its effect. The two record types navigate to their destinations, while
 * cancel and immediate only raise the model flags that show the confirmation dialog and the access
 * sheet in SearchELScreen. Any other AccessType does nothing.
 */
internal fun handleAccAction (
    navController: NavController,
    model: DocViewModel,
    type: AccessType
) {
    when (type) {
        AccessType.AccessRecord -> {
            navController.navigate(Destinations.AccessRecord.route)
        }

        AccessType.RunRecord -> {
            navController.navigate(Destinations.OperationRecord.route)
        }

        AccessType.AccessCancel -> {
            model.updateShowAccessAlertDialog(true)
        }

        AccessType.AccessImediate -> {
            model.updateShowAccessSheet(true)
        }

        else -> {}
    }
}
