/*
 * Turns a success flag, error message and fault list into Compose state writes; an instance serves
 * wherever that three-argument function type is expected.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.home.HomeFaultItem

class FaultDataCallback(private val toast: MutableState<Boolean>, private val newFaultData: MutableState<List<HomeFaultItem>>, private val newFaultCount: MutableState<Int>, private val toastMsg: MutableState<String>):Function3<Boolean, String?, List<HomeFaultItem>?, Unit> {
    override fun invoke(
        isSuccess: Boolean, errMsg: String?, data: List<HomeFaultItem>?
    ) {
        // Toast flag is set on every call, even if data or message is null.
        toast.value = !isSuccess
        if (isSuccess) {
            data?.apply {
                newFaultData.value = this
                newFaultCount.value = this.size
            }
        } else {
            errMsg?.apply {
                toastMsg.value = this
            }
        }
    }
}
