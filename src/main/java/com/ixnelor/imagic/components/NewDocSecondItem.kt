/*
 * Draws a row from group 1 of the new-document form, where only a City tap reacts, by opening the
 * city sheet.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnelor.imagic.viewModel.DocViewModel

@Composable
fun LazyItemScope.NewDocSecondItem(
    index: Int,
    docVM: DocViewModel
){

    NewDoctItem(1, index, docVM, NewDocCityClick(docVM))

}
