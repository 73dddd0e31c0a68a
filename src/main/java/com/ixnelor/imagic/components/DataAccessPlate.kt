/*
 * Shows a pull-to-refresh, paged list of access items loaded through DocViewModel, with a search
 * bar that opens the search screen, a loading overlay and a toast. DataAccessPlate holds the list,
 * refresh, empty and jump flags in remembered state. getNewAccInfo replaces the list with a first
 * page, and reaching the bottom appends the next page from getMoreAccessInfo. Toast and loading
 * visibility live in the view model and are set through showAccToast. A 401 from homeNetCode sets
 * needJumping, so dismissing the toast navigates to the login screen and clears the code.
 */
package com.ixnelor.imagic.components

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.testcompose.category.OnBottomReached
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.Util.acc_search_placeholder
import com.ixnelor.imagic.service.DocAccess.DocAccessItem
import com.ixnelor.imagic.service.SearchData
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ListEmptyCell
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.widget.TopSearchField
import com.zj.wanandroid.utils.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Tapping an item stores it as docVm.currentAccessItem before forwarding the chosen AccessType to
 * accessCallBack.
 */
@Composable
fun DataAccessPlate(
    docVm: DocViewModel,
    navController: NavController,
    accessCallBack: (AccessType) -> Unit
) {
    val scope = rememberCoroutineScope()
    // Passed as the query to both the first-page load and every next-page request.
    val searchText = remember { mutableStateOf("") }
    val isRefreshing = remember { mutableStateOf(false) }
    val accessItemList = remember { mutableStateOf<List<DocAccessItem>>(emptyList()) }
    // Set only on a 401. It keeps the toast visible even with a blank message and makes its
    // dismissal navigate to login.
    val needJumping = remember { mutableStateOf(false) }
    val isEmpty = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once per entry into composition. The first load runs in its own
    // coroutine on scope, while this coroutine stays suspended collecting homeNetCode.
    LaunchedEffect(Unit) {
        getNewAccInfo(scope, docVm, isEmpty, isRefreshing, searchText, accessItemList)

        // 401: token expired, show the message and go to login once the toast ends
        docVm.homeNetCode.collectLatest {
            if (it == 401) {
                // Drops the loading overlay so it does not stay on screen under the expired-token
                // toast.
                docVm.updateAccLoading(false)
                needJumping.value = true
                showAccToast(docVm, TOKENEXPEIR)
            }
        }
    }

    val lazyListState = rememberLazyListState()
    lazyListState.OnBottomReached {
        // Skips paging while the list is empty, so an empty or failed first load never triggers a
        // next-page request.
        if (accessItemList.value.isEmpty()) {
            return@OnBottomReached
        }

        scope.launch {
            docVm.getMoreAccessInfo(searchText.value) { isMore, errorMsg, accessList ->
                if (isMore) {
                    accessList?.takeIf { !it.isEmpty() }?.let {
                        // Builds a new list instead of mutating the old one, so the state value
                        // changes and Compose recomposes; for example, 10 shown items plus a page
                        // of 10 gives a new list of 20.
                        val tempAllList = mutableListOf<DocAccessItem>()
                        tempAllList.addAll(accessItemList.value)
                        tempAllList.addAll(accessList)
                        accessItemList.value = tempAllList
                    }

                    // A null or empty page shows the empty cell below the items already listed; a
                    // non-empty page hides it again.
                    isEmpty.value = accessList?.isEmpty() ?: true

                } else {
                    errorMsg?.let {
                        showAccToast(docVm, it)
                    }
                }
            }
        }
    }

    Box(
        Modifier
            .fillMaxSize()
    ) {
        Column(
            Modifier
                .fillMaxSize()
        ) {
            TopSearchField(
                acc_search_placeholder,
                false,
                searchCallBack = {
                    val searchPath =
                        String.format(
                            "/%s",
                            Uri.encode(SearchData(searchType = SearchType.Access).toJson())
                        )
                    navController.navigate(Destinations.SearchELScreen.route + searchPath)
                })

            Box(
                Modifier
                    .fillMaxSize()
            ) {
                SwipeRefresh(
                    rememberSwipeRefreshState(isRefreshing = isRefreshing.value),
                    onRefresh = {
                        isRefreshing.value = true
                        getNewAccInfo(
                            scope,
                            docVm,
                            isEmpty,
                            isRefreshing,
                            searchText,
                            accessItemList
                        )
                    }
                ) {
                    LazyColumn(
                        state = lazyListState,
                        modifier = Modifier.padding(horizontal = 15.dp)
                    ) {
                        for (i in accessItemList.value.indices) {
                            item {
                                Spacer(modifier = Modifier.height(15.dp))
                                // The click handler reads the list at index i when tapped, not the
                                // item captured when this row was composed.
                                DataAccessItem(accItemModel = accessItemList.value[i], accessCallBack = {
                                    docVm.currentAccessItem = accessItemList.value[i]
                                    accessCallBack(it)
                                }
                                )
                            }
                        }
                        item {
                            ListEmptyCell(isShow = isEmpty.value)
                        }
                    }
                }
            }
        }

        AnimateAction(show = docVm.accLoading, content = DataAccessPlateLambdas.loading)
        // The toast shows for a non-blank message with accToast set, or for a pending login jump
        // regardless of the message.
        AnimateAction(show = (docVm.accToast && docVm.accToastMsg.isNotBlank())
                || needJumping.value,
            content = {
                ToastView(msg = docVm.accToastMsg, callback = {
                    showAccToast(docVm, show = false)
                    if (needJumping.value) {
                        // Navigation runs on the main dispatcher, and the net code is cleared
                        // after navigating. needJumping is reset right away, so the toast is no
                        // longer forced visible.
                        scope.launch(Dispatchers.Main) {
                            navController.navigate(Destinations.LoginScreen.route)
                            docVm.clearNetCode()
                        }
                        needJumping.value = false
                    }
                })
            })
    }
}

/**
 * With show = false the message is also reset to the empty default.
 */
private fun showAccToast(model: DocViewModel, msg: String = "", show: Boolean = true) {
    model.updateAccToast(show)
    model.updateAccToastMsg(msg)
}

/**
 * Loads the first page and replaces the whole list. On failure, or when a success carries null,
 * the old list stays. Both outcomes end the refresh and hide the overlay.
 */
private fun getNewAccInfo(
    scope: CoroutineScope,
    docVm: DocViewModel,
    isEmpty: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    searchText: MutableState<String>,
    accessItemList: MutableState<List<DocAccessItem>>
) {
    scope.launch {
        // Hides an empty cell left over from the end of paging before reloading.
        isEmpty.value = false
        // The overlay appears only for loads that are not pull-to-refresh: the initial load passes
        // true, a swipe refresh passes false.
        docVm.updateAccLoading(!isRefreshing.value)
        docVm.getAccessInfo(searchText.value) { success, error, accessInfo ->
            if (success) {
                accessInfo?.let {
                    accessItemList.value = it
                }

            } else {
                error?.let {
                    showAccToast(docVm, it)
                }
            }

            isRefreshing.value = false
            docVm.updateAccLoading(false)
        }
    }
}
