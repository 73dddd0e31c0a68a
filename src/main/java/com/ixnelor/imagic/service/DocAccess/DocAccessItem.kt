/*
 * Describes one row of a paged platform list, decoded by Moshi. Each field is nullable and takes
 * its default (zero, false or empty) only when its JSON key is missing.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocAccessItem(
    @Json(name = "accessPlatformType")  var  accessPlatformType: Int? = 0,
    @Json(name = "deviceStatus")  val  deviceStatus: Boolean? = false,
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "name") val name: String? = "",
    @Json(name = "platformName")  var  platformName: String? = "",
    @Json(name = "sn") val sn: String? = "",
    @Json(name = "contract") val contract: String? = "",

)
