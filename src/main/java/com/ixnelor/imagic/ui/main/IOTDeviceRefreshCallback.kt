/*
 * Creates the completion handler for a keyword search refresh. It clears loading, replaces the
 * list only on a non-empty successful result, and otherwise may toast.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.iotDevice.IOTDeviceItem
import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * 关键字搜索刷新回调
 *
 * @param docVM 用于加载状态与提示的 ViewModel
 * @param iotList 设备列表
 * @param isRefreshing 下拉刷新状态flag
 */
fun iotDeviceRefreshCallback(
    docVM: DocViewModel,
    iotList: MutableState<List<IOTDeviceItem>>,
    isRefreshing: MutableState<Boolean>
): (success: Boolean, msg: String?, data: List<IOTDeviceItem>?) -> Unit {
    return { success, msg, data ->
        docVM.updateLoading(false)
        if (success) {
            // A successful but null or empty result keeps the previous list and shows a no-results
            // toast.
            if (data != null && data.isNotEmpty()) {
                iotList.value = data
            } else {
                docVM.updateToastMsg("没有搜索到相关设备")
                docVM.updateToast(true)
            }
        } else {
            // A failure with a null msg shows no toast.
            if (msg != null) {
                docVM.updateToastMsg(msg)
                docVM.updateToast(true)
            }
        }
        // This runs on every path, so pull-to-refresh always stops.
        isRefreshing.value = false
    }
}
