/*
 * Draws the button that adds a maintainer group: a full-width outlined button with a blue border
 * and label, with a 15dp spacer above and below. Its click handler is an AddMaintainerSampleAction
 * bound to the given DocViewModel, so each click appends one more group of empty input fields to
 * that model's maintainer list.
 */
package com.ixnelor.imagic.components

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.ixnelor.imagic.ui.theme.mainBlueColor
import com.ixnelor.imagic.viewModel.DocViewModel

@ExperimentalFoundationApi
@ExperimentalAnimationApi
@Composable
fun AddMaintainerButtonItem(docVM: DocViewModel){
    Spacer(modifier = Modifier.height(15.dp))
    // AddMaintainerSampleAction is itself a () -> Unit, so a new instance can be passed straight
    // to onClick; it holds nothing but the view model reference.
    OutlinedButton(
        onClick = AddMaintainerSampleAction(docVM),
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .padding(vertical = 9.dp)
            .indication(
                MutableInteractionSource(),
                null,
            )
            ,
        border = BorderStroke(1.dp, mainBlueColor),
        content = buttonContent)
    Spacer(modifier = Modifier.height(15.dp))
}

// The add button's label.
private val buttonContent: @Composable RowScope.() -> Unit = { Text(text = "添加维保人员", color = mainBlueColor) }
