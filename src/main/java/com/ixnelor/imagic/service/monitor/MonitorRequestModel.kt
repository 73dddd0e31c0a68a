/*
 * Request body for monitorInfo, defaulting to page 1, 30 items and an empty keyword; only pageNo
 * is mutable.
 */
package com.ixnelor.imagic.service.monitor

data class MonitorRequestModel(
    var pageNo: Int = 1,
    val pageSize: Int = 30,
    val keyWord: String = ""
)
