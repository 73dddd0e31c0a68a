/*
 * Moshi model for one parameter: its name, display name and required flag, plus a mutable inputStr
 * that can be set after parsing.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Param(
    @Json(name = "paramName")
    val paramName: String? = "",
    @Json(name = "required")
    val required: Boolean? = false,
    @Json(name = "showName")
    val showName: String? = "",
    @Json(name = "inputStr")
    var inputStr:String?=""
)
