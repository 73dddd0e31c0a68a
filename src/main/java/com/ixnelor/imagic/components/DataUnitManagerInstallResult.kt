/*
 * Handles the result of an install-records request: it clears the loading flag, and on success
 * appends any returned items and sets isEmpty, otherwise it shows the error message if one came
 * back.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocUnit.UnitInstallItem
import com.ixnelor.imagic.viewModel.DocViewModel

// 安装数据请求结果
class DataUnitManagerInstallResult(
    private val docVm: DocViewModel,
    private val isEmpty: MutableState<Boolean>
): (Boolean, String?, List<UnitInstallItem>?) -> Unit {
    override fun invoke(
        success: Boolean,
        message: String?,
        list: List<UnitInstallItem>?
    ) {
        // Runs before the branch, so loading ends on both success and failure.
        docVm.updateAccLoading(false)
        if (success) {
            list?.let { docVm.unitInstallList.addAll(it) }
            // Reflects only this batch: a null or empty list gives true, three items give false,
            // even if earlier items are still in the list.
            isEmpty.value = list?.isEmpty() ?: true
        }else {
            message?.let {
                showToast(docVm, msg = it)
            }
        }
    }
}
