/*
 * Describes one monitored item, parsed by Moshi from each entry of the records array.
 */
package com.ixnelor.imagic.service.monitor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a missing key takes that value, but an explicit JSON null still
 * gives null for the nullable properties.
 */
@JsonClass(generateAdapter = true)
data class MonitorRecord(
    @Json(name = "contract")
    val contract: String? = "",
    @Json(name = "deviceStatus")
    val deviceStatus: Boolean? = false,
    @Json(name = "iconUrl")
    val iconUrl: String? = "",
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "sn")
    val sn: String? = "",
    @Json(name = "detailUrl")
    val detailUrl: String? = "",
    @Json(name = "type")
    val type: Int? = 1
)
