/*
 * Maps a JSON object with five in_ keys, five out_ keys and sn onto nullable, mutable strings,
 * read and written through Moshi.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi code-generates this adapter; when a key is absent from the JSON, the Kotlin default
 * applies, while an explicit null stays null.
 */
@JsonClass(generateAdapter = true)
data class EigItemData(
    @Json(name = "in_1")
    var in_1: String? = "",
    @Json(name = "in_2")
    var in_2: String? = "",
    @Json(name = "in_3")
    var in_3: String? = "",
    @Json(name = "in_4")
    var in_4: String? = "",
    @Json(name = "in_5")
    var in_5: String? = "",
    @Json(name = "out_1")
    var out_1: String? = "",
    @Json(name = "out_2")
    var out_2: String? = "",
    @Json(name = "out_3")
    var out_3: String? = "",
    @Json(name = "out_4")
    var out_4: String? = "",
    @Json(name = "out_5")
    var out_5: String? = "",
    @Json(name = "sn")
    var sn: String? = ""
)
