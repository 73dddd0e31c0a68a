/*
 * Organization block nested in the user-info reply.
 */
package com.ixnelor.imagic.service.mine

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys keep the empty-string defaults; an explicit JSON null yields null.
 */
@JsonClass(generateAdapter = true)
data class OrgInfo(
    @Json(name = "id") val id: String? = "",
    @Json(name = "initialId") val initialId: String? = "",
    @Json(name = "logo") val logo: String? = "",
    @Json(name = "name") val name: String? = ""
)
