/*
 * Reacts to a request's result code; only 401 acts, and every other code leaves state untouched.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR
import com.ixnelor.imagic.viewModel.DocViewModel

internal class NewDocExpiredHandler(
    private val docVM: DocViewModel,
    private val needJumping: MutableState<Boolean>
) : suspend (Int) -> Unit {
    override suspend fun invoke(code: Int) {
        // 401：Token 过期
        if (code == 401) {
            // Loading is switched off before needJumping is raised and the TOKENEXPEIR toast is
            // shown.
            docVM.updateLoading(false)
            needJumping.value = true
            showToast(
                docVM,
                TOKENEXPEIR
            )
        }
    }
}
