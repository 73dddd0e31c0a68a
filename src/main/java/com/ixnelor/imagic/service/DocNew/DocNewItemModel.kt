/*
 * Holds one record of address, date, unit, rating and maintenance-people fields that Moshi reads
 * from or writes to JSON, with each property mapped to the key of the same name. The var
 * properties can be edited after parsing, while the val ones keep their parsed values unless the
 * object is copied. The draftName and whenModified keys sit in the same flat object as the other
 * fields.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so a missing key yields an empty string, false or an empty list,
 * while an explicit JSON null leaves a nullable property null. A null for the non-null
 * deviceStatus makes the generated adapter throw.
 */
@JsonClass(generateAdapter = true)
data class DocNewItemModel(
    @Json(name = "cityId")
    val cityId: String? = "",
    @Json(name = "contract")
    var contract: String? = "",
    @Json(name = "countryId")
    val countryId: String? = "",
    @Json(name = "detailAddress")
    var detailAddress: String? = "",
    @Json(name = "deviceInstallDate")
    var deviceInstallDate: String? = "",
    @Json(name = "deviceStatus")
    val deviceStatus: Boolean = false,
    @Json(name = "door")
    var door: String? = "",
    @Json(name = "factoryNumber")
    var factoryNumber: String? = "",
    @Json(name = "floor")
    var floor: String? = "",
    @Json(name = "fullAddress")
    var fullAddress: String? = "",
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "installUnitId")
    var installUnitId: String? = "",
    @Json(name = "installUnitName")
    val installUnitName: String? = "",
    @Json(name = "leaveFactoryDate")
    var leaveFactoryDate: String? = "",
    @Json(name = "longitude")
    val longitude: String? = "",
    @Json(name = "maintenancePeoples")
    var maintenancePeoples: List<MaintenancePeople>? = emptyList(),
    @Json(name = "maintenanceUnitId")
    var maintenanceUnitId: String? = "",
    @Json(name = "maintenanceUnitName")
    val maintenanceUnitName: String? = "",
    @Json(name = "model")
    var model: String? = "",
    @Json(name = "name")
    var name: String? = "",
    @Json(name = "organizationId")
    var organizationId: String? = "",
    @Json(name = "organizationName")
    val organizationName: String? = "",
    @Json(name = "propertyContact")
    var propertyContact: String? = "",
    @Json(name = "propertyName")
    var propertyName: String? = "",
    @Json(name = "provinceId")
    val provinceId: String? = "",
    @Json(name = "rateLoad")
    var rateLoad: String? = "",
    @Json(name = "rateSpeed")
    var rateSpeed: String? = "",
    @Json(name = "sn")
    var sn: String? = "",
    @Json(name = "station")
    var station: String? = "",
    @Json(name = "type")
    var type: String? = "",

    @Json(name = "draftName")
    var draftName: String? = "",
    @Json(name = "whenModified")
    var whenModified: String? = "",
)
