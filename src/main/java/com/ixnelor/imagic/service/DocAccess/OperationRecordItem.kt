/*
 * Moshi model for one operation record: platform type code and name, instructions, response body,
 * sn, and upload time kept as a string.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each field is nullable with a default, so absent keys parse to empty strings or zero.
 */
@JsonClass(generateAdapter = true)
data class OperationRecordItem(
    @Json(name = "instructions")
    val instructions: String? = "",
    @Json(name = "platformType")
    val platformType: Int? = 0,
    @Json(name = "platformTypeName")
    val platformTypeName: String? = "",
    @Json(name = "respBody")
    val respBody: String? = "",
    @Json(name = "sn")
    val sn: String? = "",
    @Json(name = "whenUpload")
    val whenUpload: String? = ""
)
