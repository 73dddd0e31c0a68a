/*
 * Checks the form and submits it as a new document or an edit. Required fields are checked group
 * by group, and the first empty one stops submission with a toast. The last field then gets a
 * phone check, and only then is the request built and launched in the given scope.
 */
package com.ixnelor.imagic.components

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController

import com.ixnelor.imagic.Util.tips_validatePhone
import com.ixnelor.imagic.Util.Utils
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitDocAction(
    private val keyboard: SoftwareKeyboardController?,
    private val docVM: DocViewModel,
    private val scope: CoroutineScope,
    private val navController:NavController,
) : () -> Unit {
    override fun invoke() {
        keyboard?.hide()

        var canSubmit = true
        for (list in docVM.newDocModelList) {
            for (model in list) {
                // Only an empty string fails this check; a null inputStr passes.
                if (model.isNecessary && model.inputStr?.isEmpty() == true) {
                    showToast(docVM, "${model.inputKey}不能为空")
                    canSubmit = false
                    break
                }
            }
            // The break leaves just the inner loop; this return ends the whole submission.
            if (!canSubmit) return
        }

        // The last field of the form is validated as a phone number when filled in
        docVM.newDocModelList.last().last().run {
            if (this.inputStr?.isNotEmpty() == true && !Utils.isPhone(this.inputStr!!)) {
                showToast(docVM, tips_validatePhone)
                return
            }
        }

        val model = docVM.requestAddNewDoc()

        // Any other document type builds the request but submits nothing.
        if (docVM.currentDocType == DocType.DocAddNew) {
            scope.launch { NewDocSubmitAction(docVM, model, navController)(this) }
        }
        if (docVM.currentDocType == DocType.DocEdit) {
            scope.launch { saveDocEdit(docVM, model,navController) }
        }
    }
}
