/*
 * Reacts to a response status. On 401 it stops loading, sets the pending jump that
 * MineJumpToLoginAction consumes, and shows the TOKENEXPEIR toast. Any other status is ignored.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.TOKENEXPEIR

class MineTokenExpiredHandler(
    private val loadingState: MutableState<Boolean>,
    private val needJumpingState: MutableState<Boolean>,
    private val toastMsgState: MutableState<String>,
    private val toastState: MutableState<Boolean>
) : suspend (Int) -> Unit {
    override suspend fun invoke(status: Int) {
        // 401: token expired, jump back to login
        if (status == 401) {
            loadingState.value = false
            needJumpingState.value = true
            showMineToast(toastMsgState, toastState, TOKENEXPEIR)
        }
    }
}
