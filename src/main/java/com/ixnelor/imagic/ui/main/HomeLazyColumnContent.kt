/*
 * Fills a LazyListScope with the home screen's items in order: operation state, a gap, a fault
 * section, a gap, the fault ranking list and a closing gap. Values are read from the MutableState
 * holders each time invoke runs. The fault section is a count header when there are no new faults;
 * otherwise it is a rounded white card of faults whose taps go through FaultItemClick to
 * FaultItemClickHandler, while the ranking list opens the warning list via NavigateToWarningList.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ixnelor.imagic.components.HomeWarningList
import com.ixnelor.imagic.components.OperationFaultItem
import com.ixnelor.imagic.service.home.HomeFaultItem
import com.ixnelor.imagic.service.home.HomeFaultRankItem
import com.ixnelor.imagic.service.home.HomeOperationItem

/**
 * Implements Function1 so an instance can be passed directly wherever LazyColumn content of type
 * LazyListScope.() -> Unit is expected.
 */
class HomeLazyColumnContent(
    private val operationData: MutableState<HomeOperationItem>,
    private val newFaultCount: MutableState<Int>,
    private val newFaultData: MutableState<List<HomeFaultItem>>,
    private val navController: NavController,
    private val faultRankData: MutableState<List<HomeFaultRankItem>>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyColumn: LazyListScope
    ) {
        lazyColumn.item {
            with(HomeElStateItem(operationData)) { invoke() }
        }
        lazyColumn.item(content = homeGapBelowOperation)
        // Exactly zero shows just the header; any other count builds the card, and a negative
        // count leaves its loop empty.
        if (newFaultCount.value == 0) {
            lazyColumn.item {
                with(FaultCountHeaderItem(newFaultCount)) { invoke() }
            }
        } else {
            lazyColumn.item {
                Column(Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.White)
                            .padding(12.dp)
                    ) {
                        // newFaultData must hold at least newFaultCount entries: with a count of 3
                        // the loop reads indices 0, 1 and 2, and a shorter list throws.
                        for (i in 0 until newFaultCount.value) {
                            // Section title above the first fault only
                            if (i == 0) {
                                Text(
                                    text = "\u4eca\u65e5\u6545\u969c(" + newFaultCount.value + ")",
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            // Runs for every fault, so the first one is also spaced 15dp below the
                            // title.
                            Spacer(Modifier.height(15.dp))
                            val item = newFaultData.value[i]
                            OperationFaultItem(item, i, FaultItemClick(item, navController))
                        }
                    }
                }
            }
        }
        lazyColumn.item(content = homeGapBelowFaults)
        lazyColumn.item {
            HomeWarningList(faultRankData.value, NavigateToWarningList(navController))
        }
        lazyColumn.item(content = homeGapBelowRanking)
    }

    /**
     * The click argument is the fault's sn; FaultItemClickHandler opens its detail page.
     */
    inner class FaultItemClick(private val data : HomeFaultItem, private val navController: NavController) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            // The click value must be a String sn; any other type fails this cast with
            // ClassCastException.
            FaultItemClickHandler(data, navController)(value as String)
        }
    }
}
