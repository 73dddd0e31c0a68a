/*
 * Suspendable action that submits a new unit maintenance item through the view model, paired with
 * a callback that later settles the screen's loading, navigation and toast state.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope

class UnitMaintainAddAction(
    private val docVM: DocViewModel,
    private val uploadModel: UnitMaintainItemModel,
    private val loading: MutableState<Boolean>,
    private val navController: NavController,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>):
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is raised before the request, and in this code only UnitMaintainAddCallback
        // lowers it again.
        loading.value = true
        docVM.addNewUnitMaintinItem(uploadModel, onClose =  UnitMaintainAddCallback(navController, loading, toastMsg, toast))
    }
}
