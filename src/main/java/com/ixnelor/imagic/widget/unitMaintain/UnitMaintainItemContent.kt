/*
 * Renders one row of the lazy maintain list as a UnitMaintainSelItem and routes the row's actions.
 * A delete launches a coroutine that asks the view model to delete the item, then removes it from
 * the shared list and recomputes currentIndex. A confirm moves the selection through the shared
 * preSelModel and currentIndex states. Every other action type goes to maintainerCallback
 * unchanged.
 */
package com.ixnelor.imagic.widget.unitMaintain

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixnelor.imagic.Util.MaintainerSelType
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UnitMaintainItemContent(
    private val index: Int,
    private val listMaintain: MutableState<SnapshotStateList<UnitMaintainItemModel>>,
    private val currentIndex: MutableState<Int>,
    private val scope: CoroutineScope,
    private val maintainerCallback: (MaintainerSelType, UnitMaintainItemModel?) -> Unit,
    private val loading: MutableState<Boolean>,
    private val docVm: DocViewModel,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
    private val preSelModel: MutableState<UnitMaintainItemModel>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        run {
            // index must lie inside the current list, or the lookup throws.
            UnitMaintainSelItem(listMaintainValue(listMaintain)[index], index, currentIndexValue(currentIndex), { type, model ->
                if (type == MaintainerSelType.MaintainerSelDele) {
                    scope.launch {
                        // The delete request, and its loading overlay, only when both the model
                        // and its id are non-null.
                        if (model != null) {
                            val id = model.id
                            if (id != null) {
                                setLoading(loading, true)
                                // Loading is cleared and msg is toasted on failure as well as on
                                // success.
                                docVm.deleteUnitMaintainItem(id) { success, msg ->
                                    setLoading(loading, false)
                                    showToast(toastMsg, toast, msg)
                                    if (success) {
                                        listMaintainValue(listMaintain).remove(model)
                                        if (model.sel == true) {
                                            // When the deleted row was the selected one, 999 is
                                            // stored instead of a list position.
                                            setCurrentIndex(currentIndex, 999)
                                        } else {
                                            // Removing a row shifts the rows after it, so the old
                                            // selection is found again by id. For example, after
                                            // row 1 is removed, the item that was at index 3 is
                                            // found at index 2.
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
                        }
                    }
                } else if (type == MaintainerSelType.MaintainerSelSure) {
                    // Ids are compared, not objects. A null model with a null preSelModel id also
                    // counts as the same selection.
                    val sameSelected = preSelModelValue(preSelModel).id == model?.id
                    if (!sameSelected) {
                        // The old selection's flag is cleared before switching. The new model's
                        // sel flag is not changed here.
                        preSelModelValue(preSelModel).sel = false
                        if (model != null) {
                            setPreSelModel(preSelModel, model)
                        }
                        // indexOf returns -1 when model is null or is missing from the list.
                        setCurrentIndex(currentIndex, listMaintainValue(listMaintain).indexOf(model))
                    } else {
                        val wasSelected = model?.sel == true
                        // Tapping the item that is already selected keeps its position while its
                        // sel flag is true, and stores 999 otherwise.
                        setCurrentIndex(currentIndex, if (wasSelected) listMaintainValue(listMaintain).indexOf(model) else 999)
                    }
                } else {
                    maintainerCallback(type, model)
                }
            })
        }
    }
}
