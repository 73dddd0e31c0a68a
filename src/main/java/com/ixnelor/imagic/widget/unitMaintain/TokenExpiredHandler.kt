/*
 * Reacts only to response code 401. It clears the view model's loading flag, sets needJumping and
 * shows a toast with the TOKENEXPEIR message; every other code is ignored.
 */
package com.ixnelor.imagic.widget.unitMaintain

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.viewModel.DocViewModel

internal class TokenExpiredHandler(
    private val docVm: DocViewModel,
    private val needJumping: MutableState<Boolean>,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
) {
    suspend operator fun invoke(code: Int) {
        if (code == 401) {
            docVm.updateLoading(false)
            setNeedJumping(needJumping, true)
            showToast(toastMsg, toast, TOKENEXPEIR)
        }
    }
}
