/*
 * Holds three integer counters; the constructor defaults apply whenever a caller omits arguments.
 */
package com.ixnelor.imagic.modle

data class HomeElStateModel(
    val totalCount:Int = 728,
    val operationTimes:Int = 123456,
    val todayBadTimes:Int = 12
)
