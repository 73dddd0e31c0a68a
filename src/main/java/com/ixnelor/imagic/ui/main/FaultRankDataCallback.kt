/*
 * Writes a fault rank result into Compose states as the fault callback does; it also clears the
 * loading and refreshing flags on any outcome.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.home.HomeFaultRankItem

class FaultRankDataCallback(
    private val toast: MutableState<Boolean>,
    private val faultRankData: MutableState<List<HomeFaultRankItem>>,
    private val faultRankCount: MutableState<Int>,
    private val toastMsg: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val isRefreshing: MutableState<Boolean>
) : Function3<Boolean, String?, List<HomeFaultRankItem>?, Unit> {
    override fun invoke(isSuccess: Boolean, errMsg: String?, data: List<HomeFaultRankItem>?) {
        toast.value = !isSuccess
        if (isSuccess) {
            // A successful call with null data leaves the old list and count in place.
            data?.apply {
                faultRankData.value = data
                faultRankCount.value = data.size
            }
        } else {
            errMsg?.apply {
                toastMsg.value = errMsg
            }
        }
        // Reached after either branch, so failures stop the spinners too.
        loading.value = false
        isRefreshing.value = false
    }
}
