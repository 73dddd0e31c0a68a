/*
 * Marks loading, then sends an edited document to the view model's update call, with
 * SaveDocEditResultCallback handling the result.
 */
package com.ixnelor.imagic.components

import androidx.navigation.NavController

import com.ixnelor.imagic.service.DocNew.DocNewRequestModel
import com.ixnelor.imagic.viewModel.DocViewModel

suspend fun saveDocEdit(
    docVM: DocViewModel,
    model: DocNewRequestModel,
    navController: NavController,
) {
    docVM.updateLoading(true)
    model.run {
        // The id is taken from the temp document being edited, so a null temp sends a null id.
        this.id = docVM.docAddNewModel_temp?.id
        docVM.updateNewDocRecord(
            model,
            onClose = SaveDocEditResultCallback(docVM, navController)
        )
    }
        
}
