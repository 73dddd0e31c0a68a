/*
 * Shows a searchable, pull-to-refresh list of new documents kept in DocViewModel's
 * docAddNewList_temp, and reports the user's choices back through addNewCallBack. A first load
 * runs once on entry, swipe refresh reloads through the same helper, and the bottom-reached
 * callback appends further pages; all three write into the view-model list that the LazyColumn
 * reads. Failures go into the view model's toast state. A 401 from homeNetCode sets needJumping,
 * so closing the toast navigates to the login screen and clears the code.
 */
package com.ixnelor.imagic.components

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.testcompose.category.OnBottomReached
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.SearchType
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.service.SearchData
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ListEmptyCell
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.widget.TopSearchField
import com.zj.wanandroid.utils.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@Composable
fun DataAddNewDoc(
    docVM: DocViewModel,
    navController: NavController,
    addNewCallBack: (AddNewType) -> Unit
) {
    var searchText by remember {
        mutableStateOf("")
    }
    var isRefreshing by remember {
        mutableStateOf(false)
    }
    // Set only by a 401 from homeNetCode; it keeps the toast shown even when the message is blank,
    // and it makes closing the toast navigate to login.
    var needJumping by remember {
        mutableStateOf(false)
    }
    // Drives the trailing ListEmptyCell; each load or page result sets it again from whether that
    // result had rows.
    var isEmpty by remember {
        mutableStateOf(false)
    }
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    lazyListState.OnBottomReached {
        // No paging while the list is empty, for example before the first load finishes or after a
        // load that returned nothing.
        if (docVM.docAddNewList_temp.isEmpty()) {
            return@OnBottomReached
        }
        scope.launch {
            docVM.loadMoreDocNewInfo(searchText) { success, errMsg, docNewModels ->
                if (success) {
                    if (!docNewModels.isNullOrEmpty()) {
                        docVM.docAddNewList_temp.addAll(docNewModels)
                    }
                    // An empty page keeps the existing rows but shows the empty cell below them; a
                    // non-empty page hides it again.
                    isEmpty = docNewModels.isNullOrEmpty()
                } else {
                    errMsg?.let {
                        docVM.updateNewToastMsg(it)
                        docVM.updateNewToast(true)
                    }
                }
            }
        }
    }

    fun getDocNewInfo() {
        scope.launch {
            isEmpty = false
            // The full-screen loading shows only when isRefreshing is false, as on first entry;
            // during a swipe refresh the SwipeRefresh indicator stands in for it.
            docVM.updateNewLoading(!isRefreshing)
            docVM.getDocNewInfo(searchText) { success, errMsg, docNewModels ->
                if (success) {
                    // An empty result empties the list and shows the trailing ListEmptyCell.
                    docVM.docAddNewList_temp.clear()
                    docNewModels?.let { docVM.docAddNewList_temp.addAll(it) }
                    isEmpty = docNewModels.isNullOrEmpty()
                } else {
                    errMsg?.let {
                        docVM.updateNewToastMsg(it)
                        docVM.updateNewToast(true)
                    }
                }
                // Both flags are reset on success and on failure, so neither spinner stays on
                // after an error.
                docVM.updateNewLoading(false)
                isRefreshing = false
            }
        }
    }

    // Visibility is set before the message; with show = false and the default msg, the toast is
    // hidden and its text is blanked.
    fun showToast(viewModel: DocViewModel, msg: String = "", show: Boolean = true) {
        viewModel.updateNewToast(show)
        viewModel.updateNewToastMsg(msg)
    }

    // Keyed on Unit, so it runs once while this composable stays in composition. getDocNewInfo
    // launches its own coroutine and returns at once, so collecting homeNetCode starts without
    // waiting for the load.
    LaunchedEffect(key1 = Unit) {
        getDocNewInfo()
        docVM.homeNetCode.collectLatest {
            // 401: the login token has expired
            if (it == 401) {
                docVM.updateNewLoading(false)
                needJumping = true
                showToast(docVM, TOKENEXPEIR)
            }
        }
    }
    // Keyed on addNewCallBack, so TopSearchField gets the same lambda until the callback changes.
    val cancelSearch: () -> Unit = remember(addNewCallBack) {
        {
            addNewCallBack(AddNewType.AddType)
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
            // The search callback does not read searchText; it passes a SearchData(SearchType.Doc)
            // as JSON, URI-encoded so the JSON fits into one route segment.
            TopSearchField(
                placeholderStr = "请输入搜索内容",
                needCancel = true,
                searchCallBack = {
                    val data = SearchData(SearchType.Doc)
                    navController.navigate(
                        Destinations.SearchELScreen.route + String.format("/%s", Uri.encode(data.toJson()))
                    )
                },
                cancelCallback = cancelSearch
            )
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxSize()
            ) {
                SwipeRefresh(
                    state = rememberSwipeRefreshState(isRefreshing = isRefreshing),
                    onRefresh = {
                        isRefreshing = true
                        getDocNewInfo()
                    }
                ) {
                    LazyColumn(
                        modifier = Modifier.padding(horizontal = 15.dp),
                        state = lazyListState
                    ) {
                        for (i in 0..<docVM.docAddNewList_temp.size) {
                            item {
                                Spacer(modifier = Modifier.height(15.dp))
                                // Both lambdas first make row i the current model and add its
                                // maintenancePeoples to SingleInstance.uploadArray; they differ
                                // only in the type passed on, ItemType for the first and MoreType
                                // for the trailing one.
                                DataAddNewItem(docVM.docAddNewList_temp[i], {
                                    docVM.docAddNewModel_temp = docVM.docAddNewList_temp[i]
                                    docVM.docAddNewModel_temp!!.maintenancePeoples?.let {
                                        SingleInstance.uploadArray.addAll(it)
                                    }
                                    addNewCallBack(AddNewType.ItemType)
                                }) {
                                    docVM.docAddNewModel_temp = docVM.docAddNewList_temp[i]
                                    docVM.docAddNewModel_temp!!.maintenancePeoples?.let {
                                        SingleInstance.uploadArray.addAll(it)
                                    }
                                    addNewCallBack(AddNewType.MoreType)
                                }
                            }
                        }
                        // This cell is always the last item; whether it shows anything is decided
                        // by isEmpty.
                        item { ListEmptyCell(isShow = isEmpty) }
                    }
                }
            }
        }
        AnimateAction(show = docVM.newLoading, content = DataAddNewDocLambdas.loading)
        // Because && binds tighter than ||, the toast shows when newToast is set with a non-blank
        // message, or whenever needJumping is true.
        AnimateAction(show = docVM.newToast && docVM.newToastMsg.isNotBlank() || needJumping) {
            ToastView(msg = docVM.newToastMsg) {
                showToast(docVM, show = false)
                if (needJumping) {
                    // navigate and clearNetCode run in order inside this coroutine, while
                    // needJumping is reset at once, before that coroutine runs.
                    scope.launch(Dispatchers.Main) {
                        navController.navigate(Destinations.LoginScreen.route)
                        docVM.clearNetCode()
                    }
                    needJumping = false
                }
            }
        }
    }
}
