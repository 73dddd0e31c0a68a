/*
 * Carries one page of unit records from the server, with paging counters current, size, total and
 * pages beside the records list.
 */
package com.ixnelor.imagic.service.DocUnit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys give the defaults below, such as an empty records list, but an explicit null stays
 * null.
 */
@JsonClass(generateAdapter = true)
data class UnitMaintainModel(
	@Json(name = "current") val current: Int? = 0,
	@Json(name = "hitCount") val hitCount: Boolean? = false,
	@Json(name = "optimizeCountSql") val optimizeCountSql: Boolean? = false,
	@Json(name = "orders") val orders: List<Any>? = emptyList(),
	@Json(name = "pages") val pages: Int? = 0,
	@Json(name = "records") val records: List<UnitMaintainItemModel>? = emptyList(),
	@Json(name = "searchCount") val searchCount: Boolean? = false,
	@Json(name = "size") val size: Int? = 0,
	@Json(name = "total") val total: Int? = 0
)
