/*
 * Handles choices from the draft menu. AddType starts a fresh DocNewItemModel, while DraftAdd
 * keeps the current docAddNewModel_temp; both set DocAddNew and open NewDocScreen. DeleteDraft
 * only shows a confirmation alert, and the delete itself happens later when
 * DataScreenDeleteDraftAlertAction gets AlertSure.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.components.AddNewType
import com.ixnelor.imagic.service.DocNew.DocNewItemModel
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DataScreenDraftTypeAction(
    private val docVM: DocViewModel,
    private val navController: NavController,
    private val scope: CoroutineScope
) : (AddNewType) -> Unit {
    override fun invoke(draftDocType: AddNewType) {
        when (draftDocType) {
            AddNewType.AddType -> {
                docVM.docAddNewModel_temp = DocNewItemModel()
                docVM.currentDocType = DocType.DocAddNew
                navController.navigate(Destinations.NewDocScreen.route)
            }

            // Unlike AddType, the temp model is not reset here, so the draft already held in
            // docAddNewModel_temp is the one opened for editing.
            AddNewType.DraftAdd -> {
                docVM.currentDocType = DocType.DocAddNew
                navController.navigate(Destinations.NewDocScreen.route)
            }

            AddNewType.DeleteDraft -> {
                // The job's run is a suspend function, so it must be started from the given
                // coroutine scope.
                scope.launch {
                    DataScreenShowDeleteDraftAlertJob(docVM)
                        .run()
                }
            }

            else -> {}
        }
    }
}
