/*
 * A lazy-list item that puts a 15 dp gap above the HomeElState panel and passes it the current
 * operation data.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixnelor.imagic.components.HomeElState
import com.ixnelor.imagic.service.home.HomeOperationItem

class HomeElStateItem(
    private val operationData : MutableState<HomeOperationItem>
){
    @Composable
    operator fun LazyItemScope.invoke(){
        Spacer(modifier = Modifier.height(15.dp))
        // Reading operationData.value during composition makes the panel recompose whenever a new
        // HomeOperationItem is assigned to the state.
        HomeElState(operationData = operationData.value)
    }
}
