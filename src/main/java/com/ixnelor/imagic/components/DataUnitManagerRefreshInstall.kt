/*
 * Handles the result of an install-list refresh. It clears the view model's loading flag, then
 * either replaces the install list on success or shows the message as a toast, and always ends the
 * refreshing state.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocViewModel

class DataUnitManagerRefreshInstall(
    private val docVm: DocViewModel,
    private val isRefreshing: MutableState<Boolean>
): Function3<Boolean, String?, List<UnitInstallItem>?, Unit> {
    override fun invoke(
        success: Boolean,
        message: String?,
        result: List<UnitInstallItem>?
    ) {
        docVm.updateAccLoading(false)
        // A success with a null result falls through to the message branch, and if the message is
        // also null the list stays unchanged.
        if (success && result != null) {
                docVm.unitInstallList.clear()
                    docVm.unitInstallList.addAll(result)
        } else if (message != null) {
            showToast(docVm, message)
        }
        isRefreshing.value = false
    }
}
