/*
 * Uploads the push cid to the backend, filling an empty cid or user id from DataStoreUtils, then
 * binds through PushService in viewModelScope and caches the cid.
 */
package com.ixnelor.imagic.service.Push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixnelor.imagic.Util.DataStoreUtils

import kotlinx.coroutines.launch

class PushViewModel: ViewModel() {

    private val pushService = PushService.instance()

    /*
    * 获取 cid 上传到后台
    * */
    fun uploadCid(cid:String? = "",uid:String? = "", isLogout: Boolean = false) {
        var tempCid = cid
        var userId = uid

        // Only an empty string falls back to the cache; a null cid skips this and is then rejected
        // below.
        if (tempCid?.isEmpty() == true) {
            // 获取缓存 Cid
           tempCid = DataStoreUtils.readStringData("PUSH_NOTIFI_CID", "")
        }

        // On logout an empty uid is sent as is instead of the stored one.
        if (userId?.isEmpty() == true && !isLogout) {
            // 获取 Uid
            userId = DataStoreUtils.readStringData("USER_ID")
        }

        if (tempCid.isNullOrEmpty()) { return }

        val model = PushBindModel(
            userId = userId,
            cid = tempCid
        )

        viewModelScope.launch {
            bindCid(bindModel = model)
            // Runs once bindCid returns, which also happens when the request failed, because
            // bindCid catches the error.
            DataStoreUtils.saveStringData("PUSH_NOTIFI_CID", tempCid)
        }
    }


    /*
    * 绑定 Cid
    * */
    suspend fun bindCid(bindModel: PushBindModel) {
        kotlin.runCatching {
            pushService.bindCid(bindModel)
        }
    }
}
