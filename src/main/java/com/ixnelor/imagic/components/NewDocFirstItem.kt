/*
 * Draws a row from group 0 of the new-document form and sends its taps to NewDocItemSelect, which
 * may navigate away and set isJumpNewScreen.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel

@Composable
fun LazyItemScope.NewDocFirstItem(
    index: Int,
    docVM: DocViewModel,
    navController: NavController,
    isJumpNewScreen: MutableState<Boolean>
){

    // The leading 0 selects the group; the second and third groups pass 1 and 2 with their own
    // click handlers.
    NewDoctItem(0, index, docVM, NewDocItemSelect(docVM, navController, isJumpNewScreen))

}
