/*
 * Role block nested in the user-info reply.
 */
package com.ixnelor.imagic.service.mine

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys stay empty strings; a JSON null stays null, as in OrgInfo.
 */
@JsonClass(generateAdapter = true)
data class RoleInfo(
    @Json(name = "description") val description: String? = "",
    @Json(name = "id") val id: String? = "",
    @Json(name = "initialId") val initialId: String? = "",
    @Json(name = "roleName") val roleName: String? = ""
)
