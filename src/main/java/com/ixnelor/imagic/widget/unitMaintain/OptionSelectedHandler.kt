/*
 * Handles the result of choosing an option. On success it stores the chosen option on the view
 * model, rebuilds the shared maintain list from docVm.maintainUnits(), and points the current
 * index and preSelModel at the rebuilt item whose id matches the earlier selection. On failure no
 * state changes, and msg is never read.
 */
package com.ixnelor.imagic.widget.unitMaintain

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixnelor.imagic.service.DocNew.DocNewOptionModel
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

internal class OptionSelectedHandler(
    private val docVm: DocViewModel,
    private val listMaintain: MutableState<SnapshotStateList<UnitMaintainItemModel>>,
    private val currentIndex: MutableState<Int>,
    private val preSelModel: MutableState<UnitMaintainItemModel>,
) : (Boolean, String?, DocNewOptionModel?) -> Unit {
    override fun invoke(success: Boolean, msg: String?, selOption: DocNewOptionModel?) {
        if (success) {
            docVm.optionModel = selOption
            listMaintainValue(listMaintain).clear()
            listMaintainValue(listMaintain).addAll(docVm.maintainUnits())
            // The reselection is skipped when the old index is at or past the new list's end, for
            // example the 999 that a delete stores; preSelModel then keeps its old object.
            if (currentIndexValue(currentIndex) < listMaintainValue(listMaintain).size) {
                // There is no break, so if several items share the id, the last match sets the
                // index.
                listMaintainValue(listMaintain).forEachIndexed { i, item ->
                    if (item.id == preSelModelValue(preSelModel).id) {
                        setCurrentIndex(currentIndex, i)
                        setPreSelModel(preSelModel, item)
                    }
                }
            }
        }
    }
}
