/*
 * Holds one page of monitor results, parsed by Moshi from the response's data field: paging
 * counters plus the records list.
 */
package com.ixnelor.imagic.service.monitor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time, and pages is the only non-nullable field, so a reply
 * that omits pages or sends null for it fails to parse.
 */
@JsonClass(generateAdapter = true)
data class MonitorModel(
    @Json(name = "current")
    val current: Int?,
    @Json(name = "hitCount")
    val hitCount: Boolean?,
    @Json(name = "optimizeCountSql")
    val optimizeCountSql: Boolean?,
    @Json(name = "orders")
    val orders: List<Any>?,
    @Json(name = "pages")
    val pages: Int, // 总页数
    @Json(name = "records")
    val records: List<MonitorRecord>?,
    @Json(name = "searchCount")
    val searchCount: Boolean?,
    @Json(name = "size")
    val size: Int?,
    @Json(name = "total")
    val total: Int? // 总数量
)
