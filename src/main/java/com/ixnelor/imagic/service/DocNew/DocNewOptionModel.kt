/*
 * Holds option lists read by a Moshi-generated adapter, each under its own JSON key;
 * DocNewOptionResp wraps this model as its data.
 */
package com.ixnelor.imagic.service.DocNew

import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A list falls back to empty when its key is absent, but an explicit JSON null still gives null.
 */
@JsonClass(generateAdapter = true)
data class DocNewOptionModel(
    @Json(name = "eleLoad")
    val eleLoad: List<String>? = listOf(),
    @Json(name = "eleModel")
    val eleModel: List<String>? = listOf(),
    @Json(name = "eleSpeed")
    val eleSpeed: List<String>? = listOf(),
    @Json(name = "installUnit")
    val installUnit: List<InstallUnit>? = listOf(),
    @Json(name = "maintenanceUnit")
    val maintenanceUnit: List<UnitMaintainItemModel>? = listOf(),
    @Json(name = "org")
    val org: List<Org>? = listOf()
)
