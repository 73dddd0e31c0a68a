/*
 * Describes one parameter by its name, display name, value and whether it is required.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key missing from the JSON falls back to an empty string or false.
 */
@JsonClass(generateAdapter = true)
data class DocAccessInfoItem(
    @Json(name = "paramName") val paramName: String? = "",
    @Json(name = "required") val required: Boolean? = false,
    @Json(name = "showName") val showName: String? = "",
    @Json(name = "value") val value: String? = ""
)
