/*
 * Draws a two-option radio selector with a bold heading, as an item inside a lazy list. The
 * selected option comes from the shared elTypeIndex state, which the caller owns and passes in.
 * Reading that state during composition makes the item redraw when the value changes. The two
 * labels come from the first and last entries of plateFormParams. Taps are handed to
 * SelectFirstElType and SelectSecondElType, so any change to the index happens there, not in this
 * class.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R
import com.ixnelor.imagic.service.DocAccess.PlatformParam
import com.ixnelor.imagic.ui.theme.mainBlueColor

/**
 * Holds references only. Both the state and the list belong to the caller, so changes to either
 * show up on the next recomposition.
 */
class ElTypeItemContent(
    private val elTypeIndex: MutableState<Int>,
    private val plateFormParams: MutableList<PlatformParam>
) {
    /**
     * An extension on LazyItemScope, so it can only be called from inside a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            // 水平方向靠左对齐
            horizontalAlignment = Alignment.Start
        ) {

            Text(text = "电梯类型",
                modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 0.dp, bottom = 6.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.W700
                )
            // Splits the full width into two equal halves, using weight 0.5f on each option row,
            // so both options line up in fixed columns.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The whole half-row is the tap target, not just the icon, and the click ripple is
                // turned off.
                Row(
                    modifier = Modifier.weight(0.5f).clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null, // 禁用点击的波纹扩散效果
                        onClick = SelectFirstElType(elTypeIndex)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Index 0 marks this option. Any value other than 0 or 1 leaves both options
                    // showing the unselected icon.
                    if(elTypeIndex.value == 0){
                        Icon(
                            painter = painterResource(id = R.drawable.radio_btn_sel),
                            contentDescription = null,
                            modifier = Modifier.size(21.dp).padding(end = 6.dp),
                            tint = mainBlueColor
                        )
                    }else{
                        Icon(
                            painter = painterResource(id = R.drawable.radio_btn_unsel),
                            contentDescription = null,
                            modifier = Modifier.size(21.dp).padding(end = 6.dp)
                        )
                    }
                    // first() throws if plateFormParams is empty, so the list needs at least one
                    // entry. With exactly one entry, both options show the same type.
                    Text(
                        text = plateFormParams.first()?.type ?: "",
                        fontSize = 16.sp
                    )
                }
                Row(
                    modifier = Modifier.weight(0.5f).clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null, // 禁用点击的波纹扩散效果
                        onClick = SelectSecondElType(elTypeIndex)
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Index 1 marks the second option, which is drawn the same way as the first.
                    if(elTypeIndex.value == 1){
                        Icon(
                            painter = painterResource(id = R.drawable.radio_btn_sel),
                            contentDescription = null,
                            modifier = Modifier.size(21.dp).padding(end = 6.dp),
                            tint = mainBlueColor
                        )
                    }else{
                        Icon(
                            painter = painterResource(id = R.drawable.radio_btn_unsel),
                            contentDescription = null,
                            modifier = Modifier.size(21.dp).padding(end = 6.dp)
                        )
                    }

                    // last() pairs the second option with the final list entry. For a three-entry
                    // list the middle entry is never shown.
                    Text(
                        text = plateFormParams.last()?.type ?: "",
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

}
