/*
 * Draws a row from group 2 of the new-document form and sends its taps to NewDocInstallClick for
 * the installation and maintenance sheets.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnelor.imagic.viewModel.DocViewModel

@Composable
fun LazyItemScope.NewDocThirdItem(
    index: Int,
    docVM: DocViewModel
){

    NewDoctItem(2, index, docVM, NewDocInstallClick(docVM))

}
