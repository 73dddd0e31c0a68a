/*
 * Groups a platform name with its list of parameter items, decoded from JSON by Moshi.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys default to an empty list and empty string.
 */
@JsonClass(generateAdapter = true)
data class DocAccessInfoModel(
    @Json(name = "params") val params: List<DocAccessInfoItem?>? = emptyList(),
    @Json(name = "platformName") val platformName: String? = ""
)
