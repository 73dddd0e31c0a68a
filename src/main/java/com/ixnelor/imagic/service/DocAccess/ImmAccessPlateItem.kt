/*
 * Moshi model for one platform entry in the access-plate data. It holds identifiers, a name,
 * nested PlatformParam groups and a requireConfig flag, and its generated adapter maps each JSON
 * key to a property.
 */
package com.ixnelor.imagic.service.DocAccess

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * appKey and appSecret are var, so they can be reassigned after parsing; every other field is
 * read-only.
 */
@JsonClass(generateAdapter = true)
data class ImmAccessPlateItem(
    @Json(name = "appKey")
    var appKey: String? = "",
    @Json(name = "appSecret")
    var appSecret: String? = "",
    @Json(name = "platformId")
    val platformId: Int? = 0,
    @Json(name = "platformInfoId")
    val platformInfoId: Int? = 0,
    @Json(name = "platformName")
    val platformName: String? = "",
    @Json(name = "platformParams")
    val platformParams: List<PlatformParam>? = listOf(),
    @Json(name = "requireConfig")
    val requireConfig: Boolean? = false
)
