package com.ixnelor.imagic.service.mine

import androidx.lifecycle.ViewModel

import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.service.Push.PushViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UserInfoViewModel : ViewModel() {

    private val userInfoService = UserInfoService.instance()


    /**
     * Starts at 0. StateFlow ignores an emit equal to the current value, so clearNetCode must
     * reset it before a second 401 is seen.
     */
    private val codeLiveData: MutableStateFlow<Int?> =
        MutableStateFlow<Int?>(0)
    val homeNetCode: StateFlow<Int?> get() = codeLiveData


    suspend fun clearNetCode() {
        codeLiveData.emit(0)
    }

    suspend fun userInfo(onClose: (Boolean, String?, UserInfoModel?) -> Unit) {
        try {

            val response = userInfoService.userInfo()

            // 401: session expired, signalled through homeNetCode instead of the callback
            if (response.code == 401) {
                codeLiveData.emit(401)
                return
            }

            val data=response.data

            // USER_ID is saved before onClose, so what onClose starts can read it; if the upload
            // throws, the catch calls onClose again with false.
            if (response.code == 200 && data != null) {
                DataStoreUtils.saveStringData("USER_ID", data.id.toString())
                onClose(true, response.message, data)


                PushViewModel().uploadCid("", data.id.toString())


            } else {
                onClose(false, response.message, null)
            }

        } catch (e: Exception) {
            onClose(false, e.message, null)
        }
    }
}
