/*
 * Renders one model row from the first list in newDocModelList and wires its taps to helpers that
 * open sheets through the shared view model.
 */
package com.ixnelor.imagic.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixnelor.imagic.viewModel.DocViewModel

@Composable
fun LazyItemScope.NewDocELModelItem(
    index: Int,
    docVM: DocViewModel
) {
    // first() throws if newDocModelList is empty, and index must fall inside that first list.
    ELModelItem(
        docVM.newDocModelList.first()[index],
        docVM,
        FsdSheetOpener(docVM),
        RatingLoadOpener(docVM),
        NewDocRatingSpeedClick(docVM)
    )
}
