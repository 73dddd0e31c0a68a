/*
 * One device record parsed by a generated Moshi adapter; absent fields default to empty strings or
 * false, while explicit nulls stay null.
 */
package com.ixnelor.imagic.service.iotDevice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IOTDeviceItem (
    @Json(name = "deviceModel")
    val deviceModel: String? = "",
    @Json(name = "deviceStatus")
    val deviceStatus: Boolean? = false,
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "sn")
    val sn: String? = ""
)
