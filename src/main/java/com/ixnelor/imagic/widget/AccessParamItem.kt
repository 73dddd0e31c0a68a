/*
 * Renders one access parameter as a lazy-list row, an action item padded 15dp on each side
 * followed by a 10dp gap; the passed item scope is not used.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixnelor.imagic.service.DocAccess.Param

internal class AccessParamItem(private val param: Param) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        AccessActionItem(platformParam = param, modifier = Modifier.padding(horizontal = 15.dp))
        Spacer(Modifier.height(10.dp))
    }
}
