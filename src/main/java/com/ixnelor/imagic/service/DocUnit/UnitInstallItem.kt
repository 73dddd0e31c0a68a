/*
 * One entry of UnitInstallModel.records, read by a generated Moshi adapter; fields missing from
 * the JSON take empty-string or zero defaults, while explicit JSON nulls stay null.
 */
package com.ixnelor.imagic.service.DocUnit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnitInstallItem(
    @Json(name = "contactName")
    val contactName: String? = "",
    @Json(name = "contactPhone")
    val contactPhone: String? = "",
    @Json(name = "detailAddress")
    val detailAddress: String? = "",
    @Json(name = "fullAddress")
    val fullAddress: String? = "",
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "licenseNumber")
    val licenseNumber: String? = "",
    @Json(name = "name")
    val name: String? = ""
)
