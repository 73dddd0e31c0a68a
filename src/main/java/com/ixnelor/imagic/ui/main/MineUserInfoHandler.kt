/*
 * Applies a user info result to the Mine screen's states, and loading stops in every case. On
 * success, the nickname, role name and organization logo go into their text states; on failure,
 * msg is shown as a toast.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.mine.UserInfoModel

class MineUserInfoHandler(
    private val loadingState: MutableState<Boolean>,
    private val userNameState: MutableState<String>,
    private val roleNameState: MutableState<String>,
    private val nickImgState: MutableState<String>,
    private val toastMsgState: MutableState<String>,
    private val toastState: MutableState<Boolean>
) : (Boolean, String?, UserInfoModel?) -> Unit {
    override fun invoke(
        success: Boolean,
        msg: String?,
        model: UserInfoModel?
    ) {
        loadingState.value = false
        if (success) {
            // A null model or field becomes an empty text.
            userNameState.value = model?.nickname.orEmpty()
            roleNameState.value = model?.roleInfo?.roleName.orEmpty()
            // The organization logo string is what fills nickImgState.
            nickImgState.value = model?.orgInfo?.logo.orEmpty()
        } else {
            // A failure with a null msg shows no toast, and the user texts keep their earlier
            // values.
            msg?.let { showMineToast(toastMsgState, toastState, it) }
        }
    }
}
