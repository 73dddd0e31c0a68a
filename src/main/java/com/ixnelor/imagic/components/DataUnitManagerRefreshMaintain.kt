/*
 * Handles the result of a maintain-list refresh. It clears the loading flag, then either replaces
 * the maintain list or toasts the message, and always ends the refreshing state.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

class DataUnitManagerRefreshMaintain(
    private val docVm: DocViewModel,
    private val isRefreshing: MutableState<Boolean>
): Function3<Boolean, String?, List<UnitMaintainItemModel>?, Unit> {
    override fun invoke(
        success: Boolean,
        message: String?,
        result: List<UnitMaintainItemModel>?
    ) {
        docVm.updateAccLoading(false)
        // The list is cleared before it is refilled, so no entries from before the refresh remain.
        if (success && result != null) {
            docVm.unitMaintainList.clear()
            docVm.unitMaintainList.addAll(result)
        } else if (message != null) {
            showToast(docVm, message)
        }
        isRefreshing.value = false
    }
}
