/*
 * Moshi-generated adapter reads the JSON "records" array; an absent or null key yields null.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocNewModel(
    @Json(name = "records")
    val records: List<DocNewItemModel>?,
)
