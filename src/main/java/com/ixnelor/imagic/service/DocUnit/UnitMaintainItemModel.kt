/*
 * Holds one unit record parsed from JSON by Moshi: its address, contacts, maintenance people and a
 * sel flag; these items arrive as the records list of UnitMaintainModel.
 */
package com.ixnelor.imagic.service.DocUnit

import com.ixnelor.imagic.service.DocNew.MaintenancePeople
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the defaults below, but an explicit JSON null still yields null, so callers
 * must null-check every field.
 */
@JsonClass(generateAdapter = true)
data class UnitMaintainItemModel(
	@Json(name = "cityId") val cityId: Int? = 0,
	@Json(name = "cloudPhone") var cloudPhone: String? = "",
	@Json(name = "contactName") var contactName: String? = "",
	@Json(name = "contactPhone") var contactPhone: String? = "",
	@Json(name = "countryId") val countryId: Int? = 0,
	@Json(name = "detailAddress") var detailAddress: String? = "",
	@Json(name = "fullAddress") var fullAddress: String? = "",
	@Json(name = "id") var id: Int? = 0,
	@Json(name = "maintenancePeoples") var maintenancePeoples: List<MaintenancePeople>? = emptyList(),
	@Json(name = "name") var name: String? = "",
	@Json(name = "provinceId") val provinceId: Int? = 0,
	@Json(name = "sel") var sel: Boolean? = false
)
