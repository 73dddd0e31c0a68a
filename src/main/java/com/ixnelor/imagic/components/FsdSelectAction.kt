/*
 * Copies the floor, station and door indexes from an FDSModel into the current document input as
 * strings, then closes the sheet even when the model is null.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.FDSModel

internal class FsdSelectAction(
    private val docVM: DocViewModel,
) : (FDSModel?) -> Unit {
    override fun invoke(model: FDSModel?) {
        model?.let {
            // An index of -1 is skipped, so that field keeps its previous value; a floorIndex of 3
            // is stored as "3".
            if (it.floorIndex != -1) {
                docVM.currentDocInputModel?.floor = it.floorIndex.toString()
            }
            if (it.stationIndex != -1) {
                docVM.currentDocInputModel?.station = it.stationIndex.toString()
            }
            if (it.doorIndex != -1) {
                docVM.currentDocInputModel?.door = it.doorIndex.toString()
            }
        }
        docVM.showFSDSheet = false
    }
}
