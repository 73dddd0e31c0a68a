/*
 * Maps an id and name pair from JSON, each defaulting to an empty string when absent.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstallUnit(
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "name")
    val name: String? = ""
)
