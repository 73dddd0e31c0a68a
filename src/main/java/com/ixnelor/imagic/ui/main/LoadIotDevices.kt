/*
 * Requests the next page of devices that match the search text and status filter from docVM, and
 * on success appends that page to iotList. isEmpty reports whether the latest page brought
 * nothing, while earlier rows stay in the list.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.iotDevice.IOTDeviceItem
import com.ixnelor.imagic.service.iotDevice.IOTDeviceRequest
import com.ixnelor.imagic.viewModel.DocViewModel

internal suspend fun loadIotDevices(docVM: DocViewModel,
                                   pageNo:MutableState<Int>,
                                   searchText:MutableState<String>,
                                   filterFlag:MutableState<Boolean>,
                                   iotList:MutableState<List<IOTDeviceItem>>,
                                   isEmpty:MutableState<Boolean>) {
    // pageNo advances before the request, so a counter at 0 requests page 1. A failed call steps it
    // back, so a retry asks for the same page.
    pageNo.value += 1
    val iotDeviceRequest = IOTDeviceRequest(
        pageNo = pageNo.value,
        sn = searchText.value,
        deviceStatus = filterFlag.value
    )
    docVM.getIOTDeviceInfo(iotDeviceRequest){isSuccess, msg, list ->
        if(isSuccess){
            // A new list is built instead of changing the old one, so iotList receives a fresh
            // value and observers recompose.
            val tempList = arrayListOf<IOTDeviceItem>()
            tempList.addAll(iotList.value)
            if(list != null && list.isNotEmpty()){
                tempList.addAll(list)
            }
            iotList.value = tempList
            isEmpty.value = !(list != null && list.isNotEmpty())
        }else{
            pageNo.value -= 1
            // A failure with no message only rolls back pageNo and shows no toast.
            msg?.let {
                docVM.updateToastMsg(it)
                docVM.updateToast(true)
            }
        }
    }
}
