package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

internal class FSDActionSheetFloorClick(
    val index: Int,
    val fdsModel: FDSModel,
    val floorIndexState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // The sheet keeps a zero-based selection, the model a one-based floor number
        floorIndexState.value = index
        // Selecting the row at index 0 stores floor 1 in the model.
        fdsModel.floorIndex = index + 1
    }
}
