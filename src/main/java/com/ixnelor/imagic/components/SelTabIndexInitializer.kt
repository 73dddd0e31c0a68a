/*
 * Each invoke creates a new tab-index state that starts at 0, the new tab.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 *  @Description 文档编辑页面，顶部中导航指示条,0 新增，1 草稿
 */
object SelTabIndexInitializer: () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
