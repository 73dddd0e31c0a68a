/*
 * Supplies a new MutableState holding an empty monitor record list; callers must share the
 * returned holder to see the same list.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ixnelor.imagic.service.monitor.MonitorRecord

fun interface MonitorListState {
    operator fun invoke(): MutableState<List<MonitorRecord>>
}

internal class DefaultMonitorListState : MonitorListState {
    override fun invoke(): MutableState<List<MonitorRecord>> = mutableStateOf(value = emptyList())
}
