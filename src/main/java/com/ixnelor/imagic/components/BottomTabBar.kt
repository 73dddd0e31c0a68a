/*
 * Draws a four-tab bottom navigation bar tied to a NavHostController. The current route is read
 * from the back stack as observable state, so each recomposition marks the tab whose route matches
 * and picks its selected icon and black label. Clicking a different tab navigates to its route,
 * popping back to the graph's start destination while saving and restoring each tab's stack. Every
 * item is drawn under NoRippleTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.ixnelor.imagic.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.modle.BottomTabItem

@Composable
fun BottomTabBar(navController: NavHostController) {

    // Built during composition because painterResource is composable; list order is the
    // left-to-right tab order.
    val items = listOf(
        BottomTabItem(title = "首页", route = Destinations.HomeScreen.route, selIcon = painterResource(R.drawable.tab_home_sel), unSelIcon = painterResource(R.drawable.tab_home_unsel)),
        BottomTabItem(title = "监控", route = Destinations.MonitorScreen.route, selIcon = painterResource(R.drawable.tab_monitor_sel), unSelIcon = painterResource(R.drawable.tab_monitor_unsel)),
        BottomTabItem(title = "档案", route = Destinations.DataScreen.route, selIcon = painterResource(R.drawable.tab_data_sel), unSelIcon = painterResource(R.drawable.tab_data_unsel)),
        BottomTabItem(title = "我的", route = Destinations.MineScreen.route, selIcon = painterResource(R.drawable.tab_mine_sel), unSelIcon = painterResource(R.drawable.tab_mine_unsel)))

    // As state, the bar recomposes after any navigation, including back presses, so the highlight
    // follows the real destination.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null before the graph has an entry; then no tab matches and none is selected.
    val currentRoute = navBackStackEntry?.destination?.route

    // Every BottomNavigationItem below reads NoRippleTheme as its ripple theme.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        BottomNavigation (backgroundColor = Color.White) {
            items.forEach { item ->
                BottomNavigationItem (
                selected = currentRoute == item.route,
                onClick = {
                    // Re-selecting the current tab does nothing; otherwise switch tabs keeping each tab's state
                    if (currentRoute != item.route) {
                        navController.navigate(item.route) {
                            // Popping to the start destination keeps the stack shallow: Home, then
                            // Monitor, then Data leaves the start destination and Data, with
                            // Monitor's entries saved.
                            popUpTo(navController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            // Stops a second copy of a destination that is already on top.
                            launchSingleTop = true
                            // Restores the stack saved for this route, so going back to Monitor
                            // returns to where it was left.
                            restoreState = true
                        }
                    }
                },
                icon = {
                    if (currentRoute == item.route) {
                        // The null contentDescription leaves the label as the only text for the
                        // tab.
                        Image(
                        painter = item.selIcon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    } else {
                        Image(
                        painter = item.unSelIcon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    }
                },
                label = {
                    if (currentRoute == item.route) {
                        Text(text = item.title,
                        color = Color.Black,
                        fontSize = 10.sp
                    )
                    } else {
                        // Unselected tabs use gray text at the same 10sp as the selected black
                        // label.
                        Text(text = item.title,
                        color = Color(0xFF8E9196),
                        fontSize = 10.sp
                    )

                    }

                }
            )
            }
        }
    }
}
