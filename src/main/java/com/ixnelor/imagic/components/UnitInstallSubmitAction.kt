/*
 * Submits the unit install form. It checks that required fields are filled, builds an upload map
 * keyed by uploadKey and launches an add or update call in scope. On success the callback pops the
 * back stack; on failure it shows the returned message as a toast.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController

import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UnitInstallSubmitAction(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val scope: CoroutineScope,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        keyboard?.hide()
        val map = mutableMapOf<String, String>()
        // The first required field with empty text stops the submit with a toast, and no later
        // fields are checked.
        docVM.unitInstallInputList.forEach { model ->
            if (model.isNecessary && model.inputStr?.isEmpty() == true) {
                showToast(toastMsg, toast, "${model.inputKey}不能为空")
                return
            }
            // uploadKey must be non-null or this throws. A null value is put in the map as "".
            map[model.uploadKey!!] = model.inputStr.orEmpty()
        }
        scope.launch {
            // The document type picks the call: a new document is added, and any other type is
            // updated.
            if (docVM.currentDocType == DocType.DocAddNew) {
                docVM.unitInstallAddNew(map) { success, msg ->
                    if (success) navController.popBackStack() else showToast(toastMsg, toast, msg)
                }
            } else {
                // Only an update sends id; if unitInstallModel is null, toString() puts the string
                // "null" in the map.
                map["id"] = docVM.unitInstallModel?.id.toString()
                docVM.unitInstallUpdate(map) { success, msg ->
                    if (success) navController.popBackStack() else showToast(toastMsg, toast, msg)
                }
            }
        }
    }
}
