package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

internal class FSDActionSheetStationClick(
    val index: Int,
    val fdsModel: FDSModel,
    val stationIndexState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // The sheet keeps a zero-based selection, the model a one-based station number
        stationIndexState.value = index
        // Selecting the row at index 0 stores station 1 in the model.
        fdsModel.stationIndex = index + 1
    }
}
