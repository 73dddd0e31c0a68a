/*
 * Stores a single operation item or the error text into Compose states from a success-flag
 * callback; unlike the fault callbacks it sets no toast flag.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.home.HomeOperationItem

class OperationDataCallback(private val operationData: MutableState<HomeOperationItem>, private val toastMsg: MutableState<String>):Function3<Boolean, String?, HomeOperationItem?, Unit> {
    override fun invoke(
        isSuccess: Boolean, errMsg: String?, data: HomeOperationItem?
    ) {
        if (isSuccess) {
            // Null data keeps the previous item.
            data?.apply {
                operationData.value = this
            }
        } else {
            errMsg?.apply {
                toastMsg.value = this
            }
        }
    }
}
