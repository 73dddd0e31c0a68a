/*
 * Builds the app's root screen: a full-size box holding a scaffold whose content is a navigation
 * host over four route graphs, with a bottom tab bar and a loading dialog layered on top. On each
 * recomposition the current back stack entry is read as state, and its route decides whether the
 * tab bar is shown. One nav controller is shared by the host, every graph and the tab bar, so taps
 * on a tab and navigation inside a graph move the same back stack. The loading overlay is handed
 * SingleInstance.showLoading through AnimateAction.
 */
package com.ixnelor.imagic.ui.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.Util.HOME_ROUTE
import com.ixnelor.imagic.Util.NaviDocumentGraph
import com.ixnelor.imagic.Util.NaviHomeGraph
import com.ixnelor.imagic.Util.NaviMineGraph
import com.ixnelor.imagic.Util.NaviMonitorGraph
import com.ixnelor.imagic.Util.ROOT_ROUTER
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.components.BottomTabBar
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction

@Composable
fun MainScreen() {
    // Only the document graph receives this instance; remembered, so every navigation keeps it.
    val docViewModel = remember { DocViewModel() }
    val sysUiController = rememberSystemUiController()
    // Runs on every recomposition; the second argument asks for dark system bar icons over the
    // transparent bars.
    sysUiController.setSystemBarsColor(Color.Transparent, true)
    val controller = rememberNavController()
    // Because this is State, a change of destination recomposes MainScreen and reruns the route
    // check below.
    val backStackEntry  = controller.currentBackStackEntryAsState();
    // Saveable across configuration changes, but the route check below overwrites it on every
    // composition anyway.
    val showBottomBar = rememberSaveable{ mutableStateOf(false) }
    // The bottom bar is only shown on the four top-level tab screens
    backStackEntry.value?.destination?.let { destination ->
        when (destination.route) {
            // Example: a current route equal to Destinations.HomeScreen.route sets the flag to
            // true, while any other route, such as a screen nested inside a graph, falls to the
            // else branch.
            Destinations.HomeScreen.route,
            Destinations.MonitorScreen.route,
            Destinations.DataScreen.route,
            Destinations.MineScreen.route -> {
                showBottomBar.value = true
            }

            else -> {
                showBottomBar.value = false
            }
        }
    } ?: run {
        // Before the first destination is set, the entry is null, so the bar starts hidden.
        showBottomBar.value = false
    }
    CompositionLocalProvider {
        Box (modifier = Modifier.fillMaxSize() , contentAlignment = Alignment.TopStart){
            // The bottom padding equals the navigation bar inset, which keeps the content and tab
            // bar above the system navigation bar even though it is transparent; the NavHost
            // starts at HOME_ROUTE under ROOT_ROUTER.
            Scaffold(
                modifier = Modifier.padding(
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding(),
                ),
                content = {
                    NavHost(
                        navController = controller,
                        startDestination = HOME_ROUTE,
                        builder = {
                            NaviHomeGraph(controller)
                            NaviMonitorGraph(controller)
                            NaviDocumentGraph(controller, docViewModel)
                            NaviMineGraph(controller)
                        },
                        route = ROOT_ROUTER
                    )
                },
                bottomBar =  {
                    if (showBottomBar.value) {
                        // Shares the NavHost's controller, so choosing a tab changes
                        // backStackEntry and recomputes the flag.
                        BottomTabBar(navController = controller)
                    }
                }
            )
            AnimateAction(SingleInstance.showLoading, content = {
                Dialog(onDismissRequest = { }) {
                    // The dialog's dismiss callback is empty, so a back press or an outside tap
                    // does not close it.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(100.dp)
                            .background(Color.White, shape = RoundedCornerShape(8.dp))
                    ){
                        // A 24dp spinner centred in a 100dp white card with 8dp rounded corners.
                        CircularProgressIndicator(
                            strokeWidth = 2.dp,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            })
        }
    }
}
