/*
 * Shows a bottom action sheet over a translucent full-screen backdrop, with one tappable row for
 * each string in the list. A row tap and a backdrop tap both report through the same callback: the
 * row passes its own text and the backdrop passes an empty string. An empty entry in the list
 * therefore reports the same value as a dismissal. The composable keeps no state, so showing and
 * hiding it is up to the caller.
 */
package com.ixnelor.imagic.widget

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.Util.clickNoRipple

@Composable
fun SelectActionSheet(
    selList:List<String>,
    selCallBack: (sel:String) -> Unit,
){
    // Later children draw on top, so the sheet sits above the backdrop box and is pinned to the
    // bottom.
    Box(modifier = Modifier.fillMaxSize().background(Color(0x33000000)),contentAlignment = Alignment.BottomEnd)  {
        // Tapping the dimmed backdrop dismisses the sheet with an empty selection
        Box(modifier = Modifier
            .fillMaxSize()
            .clickNoRipple {
                selCallBack("")
            },contentAlignment = Alignment.TopStart) {
        }
        // The empty click handler keeps taps on the sheet from reaching the backdrop
        Column(modifier = Modifier
            .clickNoRipple {
            }
            .clip(
                RoundedCornerShape(
                    topStart = 13.dp, topEnd = 13.dp
                )
            )

            .background(Color(0xFFF5F6F7)),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Only the visible rows are composed, and a list taller than the space left scrolls
            // inside the sheet.
            LazyColumn {
                // Each entry becomes its own item with no key, so duplicate strings give separate
                // rows. The index is kept only to decide whether a divider is drawn.
                selList.forEachIndexed {index: Int, s: String ->
                    item {
                        // This is paired with a null indication below, so pressing a row shows no
                        // ripple.
                        val source = MutableInteractionSource()
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .clickable(source, null) {
                                // The row's text is the only value passed, so rows with duplicate
                                // labels report the same string.
                                selCallBack(s)
                            }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                            // The weight makes the label take the 50dp row height minus any
                            // divider below it.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(s, fontSize = 16.sp, textAlign = TextAlign.Center)
                            }
                            // A divider is drawn under every row but the last. With three entries,
                            // dividers appear under index 0 and 1 only.
                            if (index != selList.size - 1)
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 15.dp)
                                    .height(0.5.dp)
                                    .background(Color(0xFFDCDFE3)),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {

                            }
                        }
                    }
                }
            }

            // Padding in the sheet's colour below the last row.
            Spacer(Modifier.height(26.dp).fillMaxWidth().background(Color(0xFFF5F6F7)))
        }
    }
}
