/*
 * Requests more install records for the current search text, with a result handler that appends
 * them to the view model's list and sets isEmpty.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.viewModel.DocViewModel

// 安装数据
class DataUnitManagerInstallLoader(
    private val docVm: DocViewModel,
    private val searchTxt: MutableState<String>,
    private val isEmpty: MutableState<Boolean>
) {
    suspend fun load() {
        docVm.unitInstallMoreInfo(
            searchTxt.value,
            DataUnitManagerInstallResult(docVm, isEmpty)
        )
    }
}
