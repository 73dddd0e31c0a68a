package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState

internal class FSDActionSheetDoorClick(
    val index: Int,
    val fdsModel: FDSModel,
    val doorIndexState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        // The sheet keeps a zero-based selection, the model a one-based door number
        doorIndexState.value = index
        // Selecting the row at index 0 stores door 1 in the model.
        fdsModel.doorIndex = index + 1
    }
}
