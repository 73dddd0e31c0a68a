/*
 * Shows the operation records for the view model's current access item as a scrolling list with
 * pull-to-refresh, and appends more records when the list is scrolled to its bottom. Local Compose
 * state holds the list, the refresh flag, the loading overlay and a toast, and both fetch paths
 * write results back into that state. A first load runs once on entry, and the same effect then
 * listens for network codes on the view model. A 401 code raises a toast whose dismissal navigates
 * to the login route and clears the stored code.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.testcompose.category.OnBottomReached
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.LoadingView
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.Util.tips_noOperationRecord
import com.ixnelor.imagic.service.DocAccess.OperationRecordItem
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ToastView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.grayf8f9

/**
 * The view model defaults to the one scoped to the current owner, so it holds the current access
 * item whose serial number every request uses.
 */
@Composable
fun OperationRecordScreen(navController: NavController, model: DocViewModel = viewModel()) {

	val coroutineScope = rememberCoroutineScope()
	var isRefreshing by remember { mutableStateOf(false) }
	// Replaced wholesale rather than mutated, so each assignment is a new value that triggers
	// recomposition.
	var accessItemList by remember { mutableStateOf(listOf<OperationRecordItem>()) }
	// Set only on a 401 code; it makes the next toast dismissal navigate to login.
	var needJumping by remember { mutableStateOf(false) }
	var loading by remember { mutableStateOf(false) }
	var toast by remember { mutableStateOf(false) }
	var toastMsg by remember { mutableStateOf("") }

	// Called with no arguments it shows a toast with an empty message, which the toast visibility
	// check below keeps hidden unless a login jump is pending.
	fun showToast(msg: String = "", show: Boolean = true) {
		toast = show
		toastMsg = msg
	}

	fun getNewAccOperationInfo() {
		coroutineScope.launch {
			// A pull-to-refresh already shows its own indicator, so the overlay spinner appears
			// only for loads that the swipe gesture did not start.
			loading = !isRefreshing
			model.currentAccessItem?.sn?.let { sn ->
				model.getAccessOperation(sn) { success, msg, list ->
					loading = false
					if (success) {
						if (list != null) {
							// An empty first page keeps whatever list is already shown and only
							// shows a hint.
							if (list.isEmpty()) {
								showToast(tips_noOperationRecord)
							} else {
								accessItemList = list
							}
						}
					} else {
						if (msg != null) {
							showToast(msg)
						}
					}
					isRefreshing = false
				}
			} ?: run {
				// With no serial number nothing is requested, so both indicators stop here.
				loading = false
				isRefreshing = false
			}
		}
	}

	// Keyed on Unit, so it runs once per entry into the screen; collectLatest never returns, so
	// the first load must be started before it.
	LaunchedEffect(Unit) {
		getNewAccOperationInfo()
		model.homeNetCode.collectLatest {
			// token expired: show the message, then go back to login
			if (it == 401) {
				loading = false
				needJumping = true
				showToast(TOKENEXPEIR)
			}
		}
	}

	val lazyListState = rememberLazyListState()
	lazyListState.OnBottomReached {
		// Paging waits until a first page exists, so reaching the bottom of an empty list makes no
		// request.
		if (accessItemList.isEmpty()) return@OnBottomReached

		coroutineScope.launch {
			model.currentAccessItem?.sn?.let { sn ->
				model.getMoreAccessOperation(sn) { success, msg, list ->
					if (success) {
						if (list != null) {
							if (!list.isEmpty()) {
								// Old items come first and new ones follow, so a page of 3 after
								// 10 shown gives 13 items in order.
								val newList = ArrayList<OperationRecordItem>()
								newList.addAll(accessItemList)
								newList.addAll(list)
								accessItemList = newList
							}
						}
					} else {
						if (msg != null) {
							showToast(msg)
						}
					}
				}
			}
		}
	}

	Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
		Scaffold(
			modifier = Modifier.background(grayf8f9),
			topBar = {
				TopAppBar {
					Row(
						modifier = Modifier.fillMaxSize(),
						horizontalArrangement = Arrangement.SpaceBetween,
						verticalAlignment = Alignment.CenterVertically
					) {

						// The 15 dp spacer plus the 17 dp back icon add up to the 32 dp spacer on
						// the right, so the weighted title stays centred in the bar.
						Spacer(modifier = Modifier.width(15.dp))

						Icon(
							painter = painterResource(id = R.drawable.nav_back_arrow_left),
							contentDescription = null,
							modifier = Modifier
								.clickable(
									interactionSource = MutableInteractionSource(),
									indication = null
								) {
									navController.popBackStack()
								}
								.size(17.dp)
						)
						Text(
							text = "运行记录",
							modifier = Modifier.weight(1f),
							fontSize = 18.sp,
							fontWeight = FontWeight.Bold,
							textAlign = TextAlign.Center
						)

						Spacer(modifier = Modifier.width(32.dp))
					}
				}
			},
			content = {

				val refreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing)
				SwipeRefresh(state = refreshState, onRefresh = {
					isRefreshing = true
					getNewAccOperationInfo()
				}) {
					LazyColumn(
						modifier = Modifier
							.fillMaxSize()
							.background(grayf8f9),
						state = lazyListState,
					) {
						// Each record is its own lazy item with a 15 dp gap above it.
						for (i in accessItemList.indices) {
							item {
								Spacer(modifier = Modifier.height(15.dp))
								AccessOperationRecordItem(accessItemList[i])
							}
						}
					}
				}
			}
		)

		AnimateAction(show = loading) {
			LoadingView()
		}

		// A pending login jump forces the toast visible even when its message is blank.
		AnimateAction(
			show = (toast && toastMsg.isNotBlank())
					|| needJumping
		) {
			ToastView(msg = toastMsg) {
				showToast(show = false)
				if (needJumping) {
					// Navigation runs in a coroutine on the main dispatcher, while needJumping is
					// cleared at once so a second dismissal cannot navigate again.
					coroutineScope.launch(Dispatchers.Main) {
						navController.navigate(Destinations.LoginScreen.route)
						model.clearNetCode()
					}
					needJumping = false
				}
			}
		}
	}
}
