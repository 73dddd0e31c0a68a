/*
 * Clears the local session: it calls uploadCid with isLogout set to true on a new PushViewModel,
 * then wipes all DataStore data.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.service.Push.PushViewModel
import kotlinx.coroutines.CoroutineScope

class MineClearLocalData : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val service = PushViewModel()
        service.uploadCid(
            isLogout = true
        )
        DataStoreUtils.clear()
    }
}
