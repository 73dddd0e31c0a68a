/*
 * Shows a pageable, searchable list of IoT devices with pull-to-refresh. It also handles a device
 * serial passed in through SingleInstance.snNumber. All list state lives in remembered
 * MutableState holders. These are handed to refreshIotDevices and loadIotDevices, which write the
 * results back and so trigger recomposition. Searching, toggling the online filter, pulling to
 * refresh and the first launch all go through refreshIotDevices, which restarts from page 1.
 * Reaching the bottom of the list goes through loadIotDevices to fetch the following page.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.testcompose.category.OnBottomReached
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.LoadingView
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.iotDevice.IOTDeviceItem
import com.ixnelor.imagic.service.iotDevice.IOTDeviceRequest
import com.ixnelor.imagic.ui.theme.grayf8f9
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.widget.TopSearchField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun IOTDeviceScreen(navController: NavController, docVM: DocViewModel) {
    // Holds the devices shown in the LazyColumn; the refresh and load-more paths replace it with
    // new lists.
    val iotList = remember { mutableStateOf<List<IOTDeviceItem>>(listOf()) }
    val searchText = remember { mutableStateOf("") }
    val isRefreshing = remember { mutableStateOf(false) }
    // Starts true and is passed as deviceStatus in every request; each press of the search field's
    // state control flips it and refetches.
    val onlyOnline = remember { mutableStateOf(true) }
    val keyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    // Holds the current page number; refreshIotDevices sets it back to 1 before each request.
    val pageNo = remember {
        mutableStateOf(1)
    }
    // Set when paging has no more rows to give; while it is true, reaching the bottom does not
    // load more, and each refresh clears it.
    val isEmpty = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once when the screen enters composition: it fetches the first
    // page, then copies any scanned serial into the search text.
    LaunchedEffect(key1 = Unit) {
        refreshIotDevices(docVM, scope, pageNo, isEmpty,onlyOnline,searchText,iotList,isRefreshing)

        /**如果传入了设备条码进入该界面，则重新刷新列表**/
        searchText.value = SingleInstance.snNumber

        // The second fetch happens only when a serial was handed over, so an empty serial leaves
        // just the first, unfiltered load.
        if (searchText.value.isNotEmpty()) {
            refreshIotDevices(docVM, scope, pageNo, isEmpty,onlyOnline,searchText,iotList,isRefreshing)
        }
    }

    val lazyListState = rememberLazyListState()
    // With an empty list, bottom-reached is ignored, so an empty result cannot start paging past
    // page 1.
    lazyListState.OnBottomReached {
        if(iotList.value.isEmpty()) return@OnBottomReached
        scope.launch {
            // This check runs inside the coroutine, so a refresh that cleared the flag before the
            // launch runs still lets the load go ahead.
            if(isEmpty.value) return@launch
            loadIotDevices(docVM, pageNo, searchText, onlyOnline, iotList, isEmpty)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(grayf8f9),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Spacer(modifier = Modifier.width(18.dp))
                    // The back arrow uses indication = null, so a tap shows no ripple.
                    Image(
                        modifier = Modifier
                            .size(10.dp, 17.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                popBack(navController)
                            },
                        painter = painterResource(id = R.drawable.nav_back_arrow_left),
                        contentDescription = null
                    )
                    Text(
                        text = "选择物联网设备号",
                        modifier = Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        color = Color.Black,
                        textAlign = TextAlign.Center
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The search callback stores the typed text and refetches page 1. The scan
                // callback opens the scanner and clears the saved serial, so the serial from that
                // scan takes its place. The state callback flips the online-only filter and
                // refetches.
                TopSearchField(
                    "请输入搜索内容",
                    false,
                    searchCallBack = { v ->
                        keyboard?.hide()
                        searchText.value = v
                        refreshIotDevices(docVM, scope, pageNo, isEmpty,onlyOnline,searchText,iotList,isRefreshing)
                    },
                    scanCallback = {
                        navController.navigate(Destinations.ScannerScreen.route)
                        SingleInstance.resetSnNumber()
                    },
                    stateCallBack = {v ->
                        keyboard?.hide()
                        onlyOnline.value = !onlyOnline.value
                        refreshIotDevices(docVM, scope, pageNo, isEmpty,onlyOnline,searchText,iotList,isRefreshing)
                    },
                    needChange = true,
                    needScan = true,
                    searchStyle = 1
                )
            }

            // Draws a 5 dp white strip between the search row and the list.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) { }
            // The refresh indicator follows isRefreshing, so it keeps spinning until the refresh
            // callback writes false into that state.
            val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing.value)

            // A pull sets both the swipe flag and the shared loading flag before refetching page
            // 1.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = {
                    isRefreshing.value = true
                    docVM.updateLoading(true)
                    refreshIotDevices(docVM, scope, pageNo, isEmpty,onlyOnline,searchText,iotList,isRefreshing)
                },
            ) {

                // The item content receives isEmpty as well as the list.
                LazyColumn(state = lazyListState, content = iotDeviceLazyListContent(iotList, docVM, navController, isEmpty))
            }
        }

        if (docVM.loading) LoadingView()

        // A toast appears only when the flag is set and the message is non-empty; dismissing it
        // clears both, so it will not show again on recomposition.
        if (docVM.toast && docVM.toastMsg.isNotEmpty()) {
            ToastView(
                msg = docVM.toastMsg
            ) {
                docVM.updateToast(false)
                docVM.updateToastMsg("")
            }
        }
    }
    // On leaving, the keyboard is hidden and the scanned sn is reset.
    DisposableEffect(key1 = Unit) {
        IOTDeviceScreenOnDispose(keyboard)
    }
}

/**
 * Resets paging and starts a fresh page-1 fetch from the current search text and online filter;
 * the results reach iotList and isRefreshing through iotDeviceRefreshCallback.
 */
private fun refreshIotDevices(model: DocViewModel,
                                       scope: CoroutineScope,
                                       pageNo: MutableState<Int>,
                                       isEmpty: MutableState<Boolean>,
                                       onlyOnline: MutableState<Boolean>,searchText: MutableState<String>,iotList: MutableState<List<IOTDeviceItem>>,isRefreshing: MutableState<Boolean>) {
    // The loading overlay is switched on at once, before the coroutine is scheduled.
    model.updateLoading(true)
    scope.launch {
        // The page and end-of-list flag are reset before the request is built, so the request
        // always asks for page 1 and later bottom-reached events can page again.
        pageNo.value = 1
        isEmpty.value = false
        // For example, with search text "A1" and only-online on, the request is page 1, sn "A1",
        // deviceStatus true.
        val request = IOTDeviceRequest(
            pageNo.value,
            sn = searchText.value,
            deviceStatus = onlyOnline.value)
        model.getIOTDeviceInfo(
            request,
            iotDeviceRefreshCallback(model, iotList, isRefreshing)
        )
    }
}
