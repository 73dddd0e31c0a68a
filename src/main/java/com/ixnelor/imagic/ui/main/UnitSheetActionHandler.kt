/*
 * Routes an action from the unit sheet after hiding the sheet: edit switches the doc type to edit
 * mode and opens a page, while delete raises the confirmation dialog.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.viewModel.DocType
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ActionType

/**
 * 单元抽屉操作处理器
 * 职责：处理编辑、删除等操作
 */
internal class UnitSheetActionHandler(
    private val docVm: DocViewModel,
    private val navController: NavController
) : (ActionType) -> Unit {

    override fun invoke(action: ActionType) {
        // 隐藏 sheet
        docVm.updateShowUnitSheet(false)

        // 根据操作类型执行相应逻辑
        when (action) {
            ActionType.ActionEdit -> {
                // 编辑操作，跳转到编辑页
                docVm.currentDocType = DocType.DocEdit
                // A non-null unitInstallModel selects the install page, otherwise the maintain
                // page; currentDocType is already set before either navigate call.
                if (docVm.unitInstallModel != null) {
                    navController.navigate(Destinations.UnitInstall.route)
                } else {
                    navController.navigate(Destinations.UnitMaintain.route)
                }
            }
            // Nothing is deleted here; only the dialog is shown.
            ActionType.ActionDelete -> {
                // 删除操作，显示删除确认弹窗
                docVm.updateShowUnitAlertDialog(true)
            }
            else -> {
            }
        }
    }
}
