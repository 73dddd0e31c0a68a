/*
 * Follows the same flow as the draft refresh, but fills docAddNewList_temp from getDocNewInfo.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.viewModel.DocViewModel

/**
 *  @Description 刷新方法抽出来
 */
suspend fun refreshDocNew(
    docVm : DocViewModel,
    isEmpty  : MutableState<Boolean>,
    isRefreshing : MutableState<Boolean>
){
    isEmpty.value = false
    // The loading state is turned on only when this is not a pull refresh.
    docVm.updateNewLoading(!isRefreshing.value)
    docVm.getDocNewInfo("") { _,msg, data ->
        if (!data.isNullOrEmpty()){
            // 请求到数据
            docVm.docAddNewList_temp.clear()
            docVm.docAddNewList_temp.addAll(data)
        }else{
            // If both the data and the message are missing, no toast appears, but loading still
            // ends.
            msg?.let{
                docVm.updateNewToastMsg(it)
                docVm.updateNewToast(true)
            }
        }
        docVm.updateNewLoading(false)
        // 停止动画
        isRefreshing.value = false
    }
}
