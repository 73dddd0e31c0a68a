/*
 * Shows a scrollable ranking of warning records under a top bar with a back arrow. When the screen
 * enters composition it asks HomeViewModel for the fault rank and stores the list in remembered
 * state. Changing that state recomposes the LazyColumn, which draws one HomeWarningItem per entry.
 * A failed call or a null list leaves the previous list in place, which starts out empty.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.ixnelor.imagic.R
import com.ixnelor.imagic.service.home.HomeFaultRankItem
import com.ixnelor.imagic.service.home.HomeViewModel
import com.ixnelor.imagic.ui.theme.grayf8f9

@Composable
fun WarningListScreen(navController: NavController) {
    val viewModel = HomeViewModel()
    val faultRankItems = remember {
        mutableStateOf<List<HomeFaultRankItem>>(emptyList())
    }
    // Keyed on Unit, so the fetch runs once each time the screen enters composition rather than on
    // every recomposition, and it uses the view model created in that first pass.
    LaunchedEffect(Unit) {
        viewModel.getFaultRank { succeed, _, list ->
            if (succeed && list != null) {
                // Assigning a new list to the state is what triggers recomposition and fills the
                // list below.
                faultRankItems.value = list
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(15.dp))
                    // A null indication turns off the ripple, so tapping the arrow only pops the
                    // back stack.
                    Icon(
                        painter = painterResource(R.drawable.nav_back_arrow_left),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                navController.popBackStack()
                            }
                            .size(15.dp)
                    )
                    Text(
                        text = "预警记录排名",
                        modifier = Modifier.weight(1f),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // 30dp balances the 15dp leading spacer plus the 15dp icon, so the weighted
                    // title sits centred in the bar.
                    Spacer(modifier = Modifier.width(30.dp))
                }
            }
        },
        backgroundColor = grayf8f9
    ) {
        // Applying the Scaffold's content padding keeps the first rows from being drawn under the
        // top bar.
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .padding(it)
        ) {
            // Each row receives its index and the total size, so HomeWarningItem knows its place
            // in the ranking.
            repeat(faultRankItems.value.size) { index ->
                item {
                    HomeWarningItem(faultRankItems.value[index], faultRankItems.value.size, index)
                }
            }
        }
    }
}
