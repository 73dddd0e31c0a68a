/*
 * Builds the data screen: a tab row in a top bar switches between three panels with a crossfade,
 * and dialogs, action sheets, a loading indicator and a toast are layered above them. All panels
 * and click handlers share one DocViewModel. Its boolean flags decide which overlays show, so a
 * handler opens or closes an overlay by changing a flag. The selected tab is saved state read from
 * the tab row's action.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.ixnelor.imagic.components.DataAccessPlate
import com.ixnelor.imagic.components.DataDocManager
import com.ixnelor.imagic.components.DataUnitManager
import com.ixnelor.imagic.components.TopAppBar
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AccessActionSheet
import com.ixnelor.imagic.widget.ActionSheet
import com.ixnelor.imagic.widget.CusAlertDialog
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.CusTabRow
import com.ixnelor.imagic.widget.TabType
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.ui.theme.grayf8f9

/**
 * The opt-in covers the software keyboard controller lookup below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DataScreen(navController: NavController, model: DocViewModel = viewModel()) {
    // Coroutines that handlers launch in this scope are cancelled when DataScreen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // rememberSaveable lets the selected tab be restored after the screen is recreated, not only
    // across recompositions.
    val tabTypeState = rememberSaveable { TabTypeState() }
    // Reading through the delegate makes the Crossfade below recompose when the tab changes.
    val tabType by tabTypeState
    // This may be null where no controller is available, and it is passed on as is.
    val keyboard = LocalSoftwareKeyboardController.current

    // The message is set before the flag, so the toast check sees a message when the flag turns
    // true. Called with the defaults, the message is empty and the flag is true, but the
    // isNotBlank check still keeps the toast hidden.
    fun showToast(msg: String = "", show: Boolean = true) {
        model.updateToastMsg(msg)
        model.updateToast(show)
    }

    LaunchedEffect(Unit) {}
    // Later children of the Box draw above earlier ones, so every overlay below covers the tab
    // content.
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .fillMaxSize()
                .background(grayf8f9),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar {
                // Hides the keyboard before switching so a field focused in the outgoing tab does
                // not leave it open over the incoming one.
                CusTabRow(DataScreenTabSelectAction(keyboard, tabTypeState))
            }
            // During the 250 ms fade, the old and new panels both compose. Each one must be chosen
            // from value, not tabType, or the outgoing panel would switch content mid-fade.
            androidx.compose.animation.Crossfade(targetState = tabType, animationSpec = tween(250)) { value ->
                when (value) {
                    TabType.TabNewType -> {
                        // Draft and new-document handlers get the scope so their work stops with
                        // the screen.
                        DataDocManager(
                            navController,
                            model,
                            DataScreenAddNewAction(model, navController),
                            DataScreenDraftTypeAction(model, navController, scope)
                        )
                    }
                    TabType.TabManageTpe -> {
                        DataUnitManager(
                            navController = navController,
                            docVm = model,
                            unitItemClick = DataScreenUnitInstallAction(model, navController),
                            moreItemClick = DataScreenUnitInstallSheetAction(model),
                            maintainItemClick = DataScreenUnitMaintainAction(model, navController),
                            maintainMoreClick = DataScreenUnitMaintainSheetAction(model),
                        )
                    }
                    TabType.TabAccType -> {
                        DataAccessPlate(
                            docVm = model,
                            navController = navController,
                            accessCallBack = DataScreenAccessAction(navController, model)
                        )
                    }
                    else -> {}
                }
            }
        }

        // Each overlay has its own flag on model. If several flags are true together, they stack
        // in declaration order.
        AnimateAction(model.showDeleteDraftAlert) {
            CusAlertDialog(
                title = "",
                content = "确定要删除此草稿吗?",
                itemClick = DataScreenDeleteDraftAlertAction(model, scope)
            )
        }

        AnimateAction(model.showDocSheet) {
            ActionSheet(DataScreenDocSheetAction(model, navController))
        }

        AnimateAction(model.showAddNewDocAlertDialog) {
            CusAlertDialog(
                title = "",
                content = "确定要删除此档案吗?",
                itemClick = AddNewDocAlertHandler(scope, model)
            )
        }

        AnimateAction(model.showAccessSheet) {
            AccessActionSheet(model, navController, AccessSheetResultHandler(model))
        }

        AnimateAction(model.showUnitSheet) {
            ActionSheet(UnitActionHandler(model, navController))
        }

        AnimateAction(model.showUnitAlertDialog) {
            CusAlertDialog(
                title = "",
                content = "确定要删除这个条目吗?",
                itemClick = UnitAlertHandler(model, scope)
            )
        }

        AnimateAction(model.showAccessAlertDialog) {
            CusAlertDialog(
                title = "",
                content = "确定要删除此条接入吗?",
                itemClick = AccessAlertHandler(model, scope)
            )
        }

        // Declared after the dialogs and sheets, so the loading indicator draws above them.
        AnimateAction(model.loading, dataLoading)

        // Both the flag and a non-blank message are required. A toast with an empty message never
        // shows.
        AnimateAction(model.toast && model.toastMsg.isNotBlank()) {
            ToastView(model.toastMsg, DefaultToastAction(model))
        }
    }

    // With the Unit key this runs once on entry, and its dispose step runs once when DataScreen
    // leaves composition, not on recomposition.
    DisposableEffect(Unit) { DataScreenDisposeEffect(model, keyboard) }
}
