/*
 * Holds one page of IoT device results as Moshi decodes it: paging counters plus the records list
 * of IOTDeviceItemModel entries.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable with a default, so keys absent from the JSON fall back to zero, false or
 * an empty list.
 */
@JsonClass(generateAdapter = true)
data class IOTDeviceInfo(
    @Json(name = "current")
    val current: Int? = 0,
    @Json(name = "hitCount")
    val hitCount: Boolean? = false,
    @Json(name = "optimizeCountSql")
    val optimizeCountSql: Boolean? = false,
    @Json(name = "orders")
    val orders: List<Any>? = listOf(),
    @Json(name = "pages")
    val pages: Int? = 0,
    @Json(name = "records")
    val records: List<IOTDeviceItemModel>? = listOf(),
    @Json(name = "searchCount")
    val searchCount: Boolean? = false,
    @Json(name = "size")
    val size: Int? = 0,
    @Json(name = "total")
    val total: Int? = 0
)
