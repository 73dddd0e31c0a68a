/*
 * Page of device records; a reply without records gives an empty list rather than null.
 */
package com.ixnelor.imagic.service.iotDevice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IOTDeviceModel(
    @Json(name = "records")
    val records : List<IOTDeviceItem>? = emptyList()
)
