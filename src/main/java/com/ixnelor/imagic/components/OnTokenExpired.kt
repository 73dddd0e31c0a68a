/*
 * On code 401, it clears the loading state, sets needJumping to true and shows a TOKENEXPEIR
 * toast. Any other code changes nothing.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.viewModel.DocViewModel

fun onTokenExpired(code: Int, docVm: DocViewModel, needJumping: MutableState<Boolean>) {
    if (code == 401) {
        docVm.updateLoading(false)
        // Xử lý token hết hạn
        needJumping.value = true
        docVm.updateNewToastMsg(TOKENEXPEIR)
        docVm.updateNewToast(true)
    }
}
