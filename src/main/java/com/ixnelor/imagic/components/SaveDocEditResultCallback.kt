package com.ixnelor.imagic.components

import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel

internal class SaveDocEditResultCallback(
    private val docVM: DocViewModel,
    private val navController: NavController) : Function2<Boolean, String, Unit> {
    override fun invoke(
        success: Boolean,
        msg: String
    ) {
        // 请求结束，设置界面状态
        docVM.updateLoading(false)
        // Loading is off in both cases. On success the screen is popped and the add-new data
        // cleared; on failure msg is shown.
        if (success) {
            navController.popBackStack()
            docVM.clearAddnewDocData()
        } else {
            showToast(
                docVM,
                msg
            )
        }
    }
}
