/*
 * Groups a list of Param entries under a type string, and is nested inside
 * ImmAccessPlateItem.platformParams.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformParam(
    @Json(name = "params")
    val params: List<Param>? = listOf(),
    @Json(name = "type")
    val type: String? = ""
)
