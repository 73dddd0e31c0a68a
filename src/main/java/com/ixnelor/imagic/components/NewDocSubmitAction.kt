/*
 * Starts a new-document submission by turning loading on and then handing the request model to the
 * view model's addNewDocRecord.
 */
package com.ixnelor.imagic.components

import androidx.navigation.NavController
import com.ixnelor.imagic.service.DocNew.DocNewRequestModel
import com.ixnelor.imagic.viewModel.DocViewModel
import kotlinx.coroutines.CoroutineScope

internal class NewDocSubmitAction(
    private val docVM: DocViewModel,
    private val model: DocNewRequestModel,
    private val navController: NavController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // 开始请求，设置界面状态
        docVM.updateLoading(true)
        // 提交请求
        docVM.addNewDocRecord(
            model,
            NewDocSubmitResultCallback(
                docVM,
                navController
            )
        )
    }
}
