/*
 * Renders a fixed Chinese prompt asking the user to choose a floor, in the theme's placeholder
 * color at 16 sp.
 */
package com.ixnelor.imagic.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.ui.theme.placeholderColor

@Composable
fun SelectFloorPlaceholder() {
    Text(
        text = "请选择层",
        color = placeholderColor,
        fontSize = 16.sp
    )
}
