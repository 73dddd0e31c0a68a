/*
 * Hides the access sheet once its result arrives, and shows a success toast only when connected is
 * true.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.viewModel.DocViewModel

/**
 * 接入操作面板处理器
 * 职责：处理接入操作结果并显示 Toast
 */
internal class AccessSheetHandler(
    private val docVm: DocViewModel,
    private val toast: MutableState<Boolean>,
    private val toastMsg: MutableState<String>
) : (Boolean) -> Unit {

    override fun invoke(connected: Boolean) {
        // A false result adds no toast of its own.
        if (connected) {
            // 成功执行接入操作
            showToast(toastMsg, toast, "接入成功")
        }
        // 隐藏接入操作面板
        docVm.updateShowAccessSheet(false)
    }
}
