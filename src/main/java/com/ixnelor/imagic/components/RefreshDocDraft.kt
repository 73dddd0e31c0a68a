/*
 * Reloads drafts through getDocDraftInfo and replaces docDraftList only when data arrives.
 * Otherwise it shows the returned message as a toast, and in both cases it clears the loading and
 * refreshing flags.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState

import com.ixnelor.imagic.viewModel.DocViewModel

/**
 *  @Description 草稿区域的刷新方法
 */
suspend fun refreshDocDraft(
    docVm : DocViewModel,
    isEmpty  : MutableState<Boolean>,
    isRefreshing : MutableState<Boolean>
){
    isEmpty.value = false
    docVm.updateNewLoading(!isRefreshing.value)
    docVm.getDocDraftInfo("") { _,msg, data ->
        if (!data.isNullOrEmpty()){
            // Clearing first replaces the drafts rather than appending to them. A null or empty
            // result keeps the old drafts.
            docVm.docDraftList.clear()
            docVm.docDraftList.addAll(data)
        }else{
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
