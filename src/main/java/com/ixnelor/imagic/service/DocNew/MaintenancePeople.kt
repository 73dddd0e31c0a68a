/*
 * Carries one maintenance person, both decoded from responses and posted as the body of
 * DocNewService's save and update calls.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The fields are var so callers can edit an instance in place, and sel is serialized along with
 * the rest of the body.
 */
@JsonClass(generateAdapter = true)
data class MaintenancePeople(
    @Json(name = "id")
    var id: String? = "",
    @Json(name = "idcardNumber")
    var idcardNumber: String? = "",
    @Json(name = "name")
    var name: String? = "",
    @Json(name = "phone")
    var phone: String? = "",
    @Json(name = "sex")
    var sex: Boolean? = false,
    @Json(name = "sel")
    var sel: Boolean? = false,
    @Json(name = "maintenanceunitId")
    var maintenanceunitId: String? = ""
)
