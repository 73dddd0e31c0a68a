/*
 * Suspendable action that submits edits to an existing unit maintenance item through the view
 * model; it mirrors the add action but calls the update method and passes an update callback.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope

class UnitMaintainUpdateAction(private val docVM: DocViewModel,
                               private val uploadModel: UnitMaintainItemModel,
                               private val loading: MutableState<Boolean>,
                               private val navController: NavController,
                               private val toastMsg: MutableState<String>,
                               private val toast: MutableState<Boolean>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Raised before the call; UnitMaintainUpdateCallback clears it when the view model reports
        // back.
        loading.value = true
        docVM.updateUnitMaintinItem(uploadModel, onClose = UnitMaintainUpdateCallback(navController, loading, toastMsg, toast))
    }
}
