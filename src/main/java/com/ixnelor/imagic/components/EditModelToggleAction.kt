/*
 * Serves as a click handler with two phases: outside edit mode it only switches edit mode on, and
 * inside edit mode it shows the progress flag, uploads the configuration, then navigates back on
 * success or toasts the message on failure.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EditModelToggleAction(
    private val docVm: DocViewModel,
    private val scope: CoroutineScope,
    private val isShow: MutableState<Boolean>,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        if (!docVm.isEditModel()) {
            // isEditModel() is false here, so this always enables edit mode and returns without
            // uploading.
            docVm.changeEditModel(!docVm.isEditModel())
            return
        }
        // In edit mode the action uploads the configuration and leaves the screen on success
        scope.launch {
            isShow.value = true
            docVm.uploadEigConfigation { success, msg ->
                isShow.value = false
                if (success) {
                    navController.popBackStack()
                } else {
                    showToast(docVm, msg)
                }
            }
        }
    }
}
