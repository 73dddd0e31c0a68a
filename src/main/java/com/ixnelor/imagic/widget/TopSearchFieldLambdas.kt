/*
 * Supplies the search icon as a stored composable lambda, ready to drop into an icon slot of a
 * search field.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixnelor.imagic.R

object TopSearchFieldLambdas {
    /**
     * Shown at 15 dp with Color.Unspecified as the tint, so the drawable keeps its own colours;
     * the null contentDescription leaves it unannounced by accessibility services.
     */
    @JvmField
    val searchIcon: @Composable () -> Unit =
        {
            Icon(
                painter =
                    painterResource(
                        id = R.drawable.search_icon,
                    ),
                contentDescription = null,
                Modifier.size(15.dp),
                tint = Color.Unspecified,
            )
        }
}
