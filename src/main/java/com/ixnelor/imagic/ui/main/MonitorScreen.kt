/*
 * Builds a Compose screen that loads monitor records through MonitorViewModel and shows them in a
 * pull-to-refresh list. The list appends further pages when scrolled to its bottom, and taps and
 * search open other destinations. Screen state lives in remembered mutable states for loading,
 * refreshing, the end-of-list marker, toast text and flag, and a needJumping flag. A first load
 * starts once on entry, and the refresh and paging callbacks write their results into monitorList,
 * which drives the LazyColumn. A 401 from homeNetCode raises a toast whose dismissal navigates to
 * the login route.
 */
package com.ixnelor.imagic.ui.main

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.Util.monitor_search_placeholder
import com.ixnelor.imagic.components.HomeElSearch
import com.ixnelor.imagic.components.SearchELItem
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.SearchData
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.ixnelor.imagic.service.monitor.MonitorRequestModel
import com.ixnelor.imagic.service.monitor.MonitorViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ListEmptyCell
import com.ixnelor.imagic.widget.ToastView
import com.zj.wanandroid.utils.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.grayf8f9

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MonitorScreen(navController: NavController) {
    // The view model is created inside remember, so it survives recompositions but lives only as
    // long as this composition.
    val monitorVm = remember { MonitorViewModel() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val manager = LocalFocusManager.current

    val loading = remember {
        mutableStateOf(false)
    }
    val toast = remember {
        mutableStateOf(false)
    }
    val toastMsg = remember {
        mutableStateOf("")
    }
    val isRefreshing = remember {
        mutableStateOf(false)
    }
    val needJumping = remember {
        mutableStateOf(false)
    }
    val isEmpty = remember {
        mutableStateOf(false)
    }

    // Sets message and flag together; calling it with flag = false also blanks the message, so the
    // toast's visibility condition below becomes false.
    fun showToast(msg: String = "", flag: Boolean = true) {
        toastMsg.value = if (flag.not()) "" else msg
        toast.value  = flag
    }

    // Keyed on Unit, so it collects for the whole time the screen is composed. Only 401 is
    // handled: it hides the spinner and sets needJumping, so dismissing the toast leads to the
    // login screen.
    LaunchedEffect(Unit) {
        monitorVm.homeNetCode.collectLatest {
            if(it == 401) {
                loading.value = false
                needJumping.value = true
                showToast(msg = TOKENEXPEIR)
            }
        }
    }

    val monitorList = remember {
        mutableStateOf(listOf<MonitorRecord>())
    }

    fun refreshMonitorList(scope: CoroutineScope) {
        // The full-screen spinner shows only for a load that is not a pull refresh, because
        // SwipeRefresh draws its own indicator. For example, isRefreshing = true gives loading =
        // false.
        loading.value = isRefreshing.value.not()
        // Hides the end-of-list cell so a reload does not start with it visible.
        isEmpty.value = false
        scope.launch {
            monitorVm.getMonitorInfo(MonitorRequestModel()
            ) { success, errMsg, info ->
                loading.value = false
                // A success with null info keeps the old list, and a failure with a null errMsg
                // shows nothing. Either way, isRefreshing is reset afterwards so the pull
                // indicator stops.
                if (success && info != null) {
                    monitorList.value = info
                } else if (errMsg != null) {
                    showToast(msg = errMsg)
                }
                isRefreshing.value = false
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()

    // Runs once when the screen enters composition, starting the first page load with the spinner.
    LaunchedEffect(Unit) {
        refreshMonitorList(coroutineScope)
    }

    val listState = rememberLazyListState()

    listState.OnBottomReached {
        // Paging is skipped while the list is still empty, so a bottom event never loads more
        // before the first page has filled the list.
        if (monitorList.value.isEmpty()) {
            return@OnBottomReached
        }
        coroutineScope.launch {
            monitorVm.loadMoreMonitorInfo(MonitorRequestModel()
            ) { success, errMsg, info ->
                if (success) {
                    // A new list is built rather than mutating the old one, so assigning a new
                    // reference to the state triggers recomposition. For example, 10 existing
                    // records plus a page of 10 gives a 20-item list.
                    val temp = arrayListOf<MonitorRecord>()
                    temp.addAll(monitorList.value)
                    if (info != null && info.isNotEmpty()) {
                        temp.addAll(info)
                    }
                    monitorList.value = temp
                    // A successful page with null or no records sets isEmpty, which shows the
                    // trailing ListEmptyCell. Any non-empty page clears it again.
                    isEmpty.value = info == null || info.isEmpty()
                } else if (errMsg != null) {
                    showToast(msg = errMsg)
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(grayf8f9),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            TopAppBar(
                content = monitorTitle
            )

            // Search serializes a SearchData of type Monitor to JSON and URI-encodes it, so the
            // whole payload travels as one path segment of the search route.
            HomeElSearch(
                placeholder = monitor_search_placeholder,
                searchCallBack = {
                    navController.navigate(
                        Destinations.SearchELScreen.route +
                                "/" + String.format(
                            "%s",
                            Uri.encode(
                                SearchData(
                                    searchType =
                                    SearchType.Monitor
                                ).toJson()
                            )
                        )
                    )
                }
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 15.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Built from isRefreshing on every recomposition, so the indicator follows the
                // flag that the refresh callback resets.
                val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing.value)

                SwipeRefresh(
                    state = swipeRefreshState,
                    onRefresh = {
                        isRefreshing.value = true
                        refreshMonitorList(coroutineScope)
                    },
                ) {
                    LazyColumn(
                        state = listState
                    ) {
                        // Each record gets its own item, with a 15dp spacer above its row.
                        for (index in 0 until monitorList.value.size) {
                            item {
                                Spacer(modifier = Modifier.height(15.dp))
                                // The detail URL appends "elevator" only when type is 2, then adds
                                // sn and the stored USER_ID and USER_TOKEN as query parameters.
                                // For example, a type 2 record gives detailUrl +
                                // "elevator?sn=…&id=…&token=…". The resulting WebData is
                                // serialized to JSON and URI-encoded into the route.
                                monitorList.value[index].let { record ->
                                    SearchELItem(
                                        recordModel = record,
                                        callback = {
                                            navController.navigate(Destinations.ELDetailWebScreen.route +
                                                    "/" + String.format("%s", Uri.encode(
                                                WebData(
                                                    "${record.detailUrl}${if (record.type == 2) "elevator" else ""}?sn=${record.sn}&id=${
                                                        DataStoreUtils.readStringData(
                                                            "USER_ID"
                                                        )
                                                    }&token=${DataStoreUtils.readStringData("USER_TOKEN")}",
                                                    ""
                                                ).toJson()))
                                            )
                                        }
                                    )
                                }
                            }
                        }

                        // Always the last item, so when isEmpty is true the empty cell appears
                        // below any loaded records.
                        item {
                            ListEmptyCell(isShow = isEmpty.value)
                        }
                    }
                }
            }
        }

        AnimateAction(show = loading.value, content = monitorLoading)

        // Visible when a non-blank message is flagged, or whenever needJumping is set, even with a
        // blank message.
        AnimateAction(show =  (toast.value && toastMsg.value.isBlank().not()) || needJumping.value) {
            ToastView(
                msg = toastMsg.value
            ) {
                // Dismissal clears the toast first, whether or not a jump follows.
                showToast(flag = false)
                if (needJumping.value) {
                    // Navigates to login on the main dispatcher and then clears the view model's
                    // net code.
                    coroutineScope.launch(context = Dispatchers.Main) {
                        navController.navigate(Destinations.LoginScreen.route)
                        monitorVm.clearNetCode()
                    }

                    // Reset right away, before the launched navigation runs, so a second dismissal
                    // does not queue another navigation.
                    needJumping.value = false
                }
            }
        }
    }
}
