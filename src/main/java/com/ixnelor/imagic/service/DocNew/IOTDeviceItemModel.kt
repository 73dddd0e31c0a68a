/*
 * Describes one IoT device row inside IOTDeviceInfo.records, identified by id and sn.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing keys default to empty strings, false or 0, but an explicit JSON null still yields null.
 */
@JsonClass(generateAdapter = true)
data class IOTDeviceItemModel(
    @Json(name = "deviceModel")
    val deviceModel: String? = "",
    @Json(name = "deviceStatus")
    val deviceStatus: Boolean? = false,
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "sn")
    val sn: String? = ""
)
