/*
 * Holds one page of results for the paged list. records holds the DocAccessItem rows, and current,
 * size, pages and total give the page's position and counts. Any key missing from the JSON falls
 * back to zero, false or an empty list.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocAccessMode(
    @Json(name = "current") val current: Int? = 0,
    @Json(name = "hitCount") val hitCount: Boolean? = false,
    @Json(name = "optimizeCountSql")  val  optimizeCountSql: Boolean? = false,
    @Json(name = "orders")  val  orders: List<Any>? = listOf(),
    @Json(name = "pages")  val  pages: Int? = 0,
    @Json(name = "records") val records: List<DocAccessItem>? = listOf(),
    @Json(name = "searchCount")  val  searchCount: Boolean? = false,
    @Json(name = "size") val size: Int? = 0,
    @Json(name = "total") val total: Int? = 0
)
