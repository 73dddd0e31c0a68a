/*
 * Holds one page of operation records parsed from JSON, with the paging counters (current page,
 * page count, page size, total) alongside the record list.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, and every field is nullable with a default, so a key missing from
 * the JSON keeps its default.
 */
@JsonClass(generateAdapter = true)
data class AccessOperationRecordModel(
    @Json(name = "current") val current: Int? = 0,
    @Json(name = "hitCount") val hitCount: Boolean? = false,
    @Json(name = "optimizeCountSql") val optimizeCountSql: Boolean? = false,
    @Json(name = "orders") val orders: List<Any?>? = emptyList(),
    @Json(name = "pages") val pages: Int? = 0,
    @Json(name = "records") val records: List<OperationRecordItem?>? = emptyList(),
    @Json(name = "searchCount") val searchCount: Boolean? = false,
    @Json(name = "size") val size: Int? = 0,
    @Json(name = "total") val total: Int? = 0
)
