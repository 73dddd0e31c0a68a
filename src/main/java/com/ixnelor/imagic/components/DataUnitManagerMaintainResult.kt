/*
 * Handles the result of a maintenance-records request: it clears the loading flag, and on success
 * appends any returned items and sets isEmpty, otherwise it shows the error message if one came
 * back.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel

// 维护数据请求结果
class DataUnitManagerMaintainResult(
    private val docVm: DocViewModel,
    private val isEmpty: MutableState<Boolean>
): (Boolean, String?, List<UnitMaintainItemModel>?) -> Unit {
    override fun invoke(
        success: Boolean,
        message: String?,
        list: List<UnitMaintainItemModel>?
    ) {
        // Runs before the branch, so loading ends on both success and failure.
        docVm.updateAccLoading(false)
        if (success) {
            list?.let { docVm.unitMaintainList.addAll(it) }
            // Reflects only this batch: a null or empty list gives true, two items give false,
            // even if earlier items are still in the list.
            isEmpty.value = list?.isEmpty() ?: true
        }else {
            message?.let {
                showToast(docVm, msg = it)
            }
        }
    }
}
