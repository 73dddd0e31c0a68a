/*
 * Page payload read by a generated Moshi adapter and carried in UnitInstallRespModel.data; records
 * holds the UnitInstallItem entries, and the counters and flags are kept as received.
 */
package com.ixnelor.imagic.service.DocUnit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because orders is List<Any>, Moshi reads its elements as generic maps, lists, strings, doubles
 * or booleans.
 */
@JsonClass(generateAdapter = true)
data class UnitInstallModel(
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
    val records: List<UnitInstallItem>? = listOf(),
    @Json(name = "searchCount")
    val searchCount: Boolean? = false,
    @Json(name = "size")
    val size: Int? = 0,
    @Json(name = "total")
    val total: Int? = 0
)
