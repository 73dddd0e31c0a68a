/*
 * Handles an expired login: for code 401 it clears the loading state, sets needJumping to true and
 * shows the TOKENEXPEIR toast; any other code is ignored.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.viewModel.DocViewModel

// Token 过期处理
class DataUnitManagerTokenExpired(
    private val docVm: DocViewModel,
    private val needJumping: MutableState<Boolean>,
) {
    suspend operator fun invoke(code: Int) {
        if (code == 401) {
            docVm.updateLoading(false)
            needJumping.value = true
            showToast(docVm, msg = TOKENEXPEIR)
        }
    }
}
