/*
 * Holds nullable ioPhone and id strings, decoded through a Moshi-generated adapter.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EigResponseData(
    @Json(name = "ioPhone")
    val ioPhone: String?,
    @Json(name = "id")
    val id: String?
)
