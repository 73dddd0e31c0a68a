/*
 * Drives the password change form: originalPwd and newPwd hold Compose state, changePwd sends them
 * and reports through a callback, and homeNetCode exposes 401 for an expired login until
 * clearNetCode resets it to 0.
 */
package com.ixnelor.imagic.service.changepwd

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ChangePwdViewModel: ViewModel() {

    private val changePwdService = ChangePwdService.instance()
    /**
     * 0 means nothing pending; 401 is the only other value emitted.
     */
    private val codeLiveData = MutableStateFlow(0)
    val homeNetCode: StateFlow<Int> = codeLiveData

    var originalPwd: String by mutableStateOf("")
    var newPwd: String by mutableStateOf("")

    suspend fun clearNetCode() {
        codeLiveData.emit(0)
    }

    /*
    * 修改密码
    * */
    suspend fun changePwd(onClose: (success: Boolean, msg: String) -> Unit) {

        kotlin.runCatching {
            val baseResponse = changePwdService.changepwd(PasswordModel(originalPwd, newPwd))
            // A 401 skips onClose, leaving homeNetCode observers to react.
            if (baseResponse.code == 200) {
                onClose(true, baseResponse.message)
            } else if (baseResponse.code == 401) {
                // 登陆过期
                codeLiveData.emit(401)
            } else {
                onClose(false, baseResponse.message)
            }
        }.onFailure {
            // A failure with no message returns here without calling onClose.
            onClose(false, it.message ?: return@onFailure)
        }
    }
}
