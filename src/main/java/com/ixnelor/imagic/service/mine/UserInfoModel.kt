/*
 * Account profile sent in the data field of the user-info reply.
 */
package com.ixnelor.imagic.service.mine

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * status must be a non-null number: a missing key gives 0, while a JSON null fails parsing.
 */
@JsonClass(generateAdapter = true)
data class UserInfoModel(
    @Json(name = "email") val email: String? = "",
    @Json(name = "id") val id: String? = "",
    @Json(name = "mobile") val mobile: String? = "",
    @Json(name = "nickname") val nickname: String? = "",
    @Json(name = "orgInfo") val orgInfo: OrgInfo? = null,
    @Json(name = "roleInfo") val roleInfo: RoleInfo? = null,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "username") val username: String? = ""
)
