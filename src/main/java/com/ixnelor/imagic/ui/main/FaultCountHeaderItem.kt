/*
 * Draws a header card in a lazy list for today's faults. The card is a padded, rounded white box
 * with a bold title that shows the count held in newFaultCount, then a gap and the empty-data tip.
 * The caller owns the count state and this item only reads it.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.widget.EmptyDataTip

/**
 * Holding the MutableState rather than a plain Int lets one item instance show new counts without
 * being rebuilt.
 */
class FaultCountHeaderItem(
    private val newFaultCount : MutableState<Int>
){
    @Composable
    operator fun LazyItemScope.invoke(){
        // The outer column gives the 15 dp side margin. The inner one clips to the rounded shape
        // before painting white, so the corners stay clear.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(10.dp)
                    )
                    .background(Color.White)
                    .padding(17.dp)
            ) {
                // Reading value here makes this item recompose when the count changes. For
                // example, a count of 3 shows as 今日故障(3).
                Text(
                    text = "今日故障(${newFaultCount.value})",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(30.dp))
                EmptyDataTip()

            }
        }
    }
}
