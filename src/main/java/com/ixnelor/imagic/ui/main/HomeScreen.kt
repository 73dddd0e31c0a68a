/*
 * Builds the home screen: a title bar, a search box that opens the search route, and a
 * pull-to-refresh list filled by three view-model requests. HomeScreen keeps all screen state in
 * remembered MutableState holders and hands them to getHomeData. getHomeData's coroutine fires the
 * operation, new-fault and fault-rank requests, and their callbacks write the results back into
 * those holders. The same holders drive the loading overlay and the toast, and HomeToastAndJump
 * shares showToast, toastText and needRefresh to close the toast and jump.
 */
package com.ixnelor.imagic.ui.main

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.Util.home_search_placeholder
import com.ixnelor.imagic.components.HomeElSearch
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.service.SearchData
import com.ixnelor.imagic.service.home.HomeFaultItem
import com.ixnelor.imagic.service.home.HomeFaultRankItem
import com.ixnelor.imagic.service.home.HomeOperationItem
import com.ixnelor.imagic.service.home.HomeViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ToastView
import com.zj.wanandroid.utils.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.grayf8f9

@Composable
fun HomeScreen(navController: NavController) {
    // Created inside remember, so the view model lives only as long as this composition and is
    // rebuilt after the screen is recreated.
    val model = remember { HomeViewModel() }
    // Coroutines launched through this scope, including the ones started from onRefresh, are
    // cancelled when HomeScreen leaves the composition.
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val showToast = remember { mutableStateOf(false) }
    val toastText = remember { mutableStateOf("") }
    val operationData = remember { mutableStateOf(HomeOperationItem()) }
    val newFaultList = remember { mutableStateOf(listOf<HomeFaultItem>()) }
    val faultRankList = remember { mutableStateOf(listOf<HomeFaultRankItem>()) }

    val newFaultTotal = remember { mutableStateOf(0) }
    val faultRankTotal = remember { mutableStateOf(0) }
    val refresh = remember { mutableStateOf(false) }

    val needRefresh = remember { mutableStateOf(false) }

    // Keyed on Unit, so the first load and the collector start once per entry into composition and
    // recompositions don't reload. getHomeData only launches and returns, so collection begins at
    // once rather than after the data arrives.
    LaunchedEffect(Unit) {
        getHomeData(
            scope,
            model,
            refresh,
            loading,
            operationData,
            toastText,
            showToast,
            newFaultList,
            newFaultTotal,
            faultRankList,
            faultRankTotal
        )

        // collectLatest suspends for as long as this effect lives, so nothing placed after it in
        // this block would run. Only 401 clears the spinner and raises needRefresh (the jump to
        // login), which shows the toast even when the text is blank.
        model.homeNetCode.collectLatest {
            if (it != 401) return@collectLatest
            loading.value = false
            needRefresh.value = true
            showToast.value = true
            // The shown text is the code itself, so after a 401 the toast reads "401".
            toastText.value = it.toString()
        }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopAppBar(content = homeTitle)
            // The search data is turned into JSON and URI-encoded so characters such as slashes or
            // braces in it don't break the route's path segment.
            HomeElSearch(placeholder = home_search_placeholder, searchCallBack = {
                navController.navigate("${Destinations.SearchELScreen.route}/${Uri.encode(SearchData(SearchType.Home).toJson())}")
            }
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(grayf8f9),
                contentAlignment = Alignment.TopStart
            ) {
                // The indicator follows refresh.value. onRefresh sets refresh before calling
                // getHomeData so that the launched coroutine reads true and keeps the full-screen
                // loading off. Nothing in this file sets refresh back to false; only
                // FaultRankDataCallback receives it.
                val state = rememberSwipeRefreshState(refresh.value)
                SwipeRefresh(state = state,
                    onRefresh = {
                        refresh.value = true
                        getHomeData(
                            scope,
                            model,
                            refresh,
                            loading,
                            operationData,
                            toastText,
                            showToast,
                            newFaultList,
                            newFaultTotal,
                            faultRankList,
                            faultRankTotal
                        )
                    }
                ) {
                    LazyColumn(modifier = Modifier.fillMaxSize(),
                        content = HomeLazyColumnContent(
                            operationData, newFaultTotal, newFaultList, navController, faultRankList
                        )
                    )
                }
            }
        }

        // Drawn after the Column in the same Box, so the overlay covers the list, and the toast
        // that follows is drawn above both.
        AnimateAction(show = loading.value, content = homeLoading)

        // && binds tighter than ||, so needRefresh alone is enough to show the toast. Dismissing
        // clears both flags and, after a 401, goes to login.
        AnimateAction(show = showToast.value && toastText.value.isNotBlank() || needRefresh.value) {
            ToastView(toastText.value, callback = HomeToastAndJump(scope, showToast, toastText, needRefresh, navController, model))
        }
    }
    // Runs once when HomeScreen leaves the composition and drops the loading flag.
    DisposableEffect(Unit) {
        onDispose {
            loading.value = false
        }
    }
}

/**
 * Hiding leaves toastText unchanged. With the defaults, showToast(s, t) sets the text to an empty
 * string, and the condition in HomeScreen keeps such a toast hidden unless needRefresh is set.
 */
private fun showToast(showToast: MutableState<Boolean>, toastText: MutableState<String>, text: String = "", show: Boolean = true) {
    showToast.value = show
    if (show) toastText.value = text
}

/**
 * Takes every state holder because results come back through callbacks rather than a return value.
 * It returns at once, and all work runs in the launched coroutine.
 */
private fun getHomeData(
    scope: CoroutineScope, model: HomeViewModel,
    refresh: MutableState<Boolean>, loading: MutableState<Boolean>,
    operationData: MutableState<HomeOperationItem>, toastText: MutableState<String>,
    showToast: MutableState<Boolean>, newFaultList: MutableState<List<HomeFaultItem>>,
    newFaultTotal: MutableState<Int>, faultRankList: MutableState<List<HomeFaultRankItem>>,
    faultRankTotal: MutableState<Int>
) {
    // Each pull starts another coroutine on the same scope, and nothing here cancels one that is
    // still running.
    scope.launch {
        // the full-screen loading only shows when not pulled to refresh
        loading.value = !refresh.value
        // A failure of the figures only replaces the text. The toast appears only when another
        // step sets showToast or needRefresh.
        model.getOperation(OperationDataCallback(operationData, toastText))
        model.getNewFault(FaultDataCallback(showToast, newFaultList, newFaultTotal, toastText))
        // The requests are issued in this order inside one coroutine. Of the three callbacks, only
        // the rank callback receives loading and refresh, so it is the one that can end both
        // indicators.
        model.getFaultRank(FaultRankDataCallback(showToast, faultRankList, faultRankTotal, toastText, loading, refresh))
    }
}
