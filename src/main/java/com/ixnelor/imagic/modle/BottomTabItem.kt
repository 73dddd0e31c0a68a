/*
 * Groups a bottom tab's title, navigation route, and the icons for its selected and unselected
 * states.
 */
package com.ixnelor.imagic.modle

import androidx.compose.ui.graphics.painter.Painter

data class BottomTabItem(
    val title: String,
    val route: String,
    val selIcon: Painter,
    val unSelIcon: Painter
)
