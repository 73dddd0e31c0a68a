/*
 * Wraps the "config" list of ImmAccessPlateItem entries, which is empty when the key is missing.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImmAccessPlateConfig(
    @Json(name = "config") val config: List<ImmAccessPlateItem>? = listOf()
)
