/*
 * Holds the JSON body for a new document entry, with each property written by Moshi under the key
 * named in its @Json annotation. Every property is nullable and defaults to an empty string or an
 * empty list, so an instance built with no arguments serializes empty values rather than dropping
 * the keys.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds this adapter; when parsing, a missing key takes its default, while
 * an explicit JSON null stays null. The three name fields are val, so after construction only
 * their matching id fields can be reassigned.
 */
@JsonClass(generateAdapter = true)
data class DocNewRequestModel(

    @Json(name = "contract")
    var contract: String?=  "",

    @Json(name = "detailAddress")
    var detailAddress: String?=  "",

    @Json(name = "deviceInstallDate")
    var deviceInstallDate: String?=  "",

    @Json(name = "door")
    var door: String?=  "",

    @Json(name = "factoryNumber")
    var factoryNumber: String?=  "",

    @Json(name = "floor")
    var floor: String?=  "",

    @Json(name = "fullAddress")
    var fullAddress: String?=  "",

    @Json(name = "id")
    var id: String?=  "",

    @Json(name = "installUnitId")
    var installUnitId: String?=  "",

    @Json(name = "installUnitName")
    val installUnitName: String?=  "",

    @Json(name = "leaveFactoryDate")
    var leaveFactoryDate: String?=  "",

    @Json(name = "maintenancePeoples")
    var maintenancePeoples: List<Map<String,String>>? = listOf(),

    @Json(name = "maintenanceUnitId")
    var maintenanceUnitId: String?=  "",

    @Json(name = "maintenanceUnitName")
    val maintenanceUnitName: String?=  "",

    @Json(name = "model")
    var model: String?=  "",

    @Json(name = "name")
    var name: String?=  "",

    @Json(name = "organizationId")
    var organizationId: String?=  "",

    @Json(name = "organizationName")
    val organizationName: String?=  "",

    @Json(name = "propertyContact")
    var propertyContact: String?=  "",

    @Json(name = "propertyName")
    var propertyName: String?=  "",

    @Json(name = "rateLoad")
    var rateLoad: String?=  "",

    @Json(name = "rateSpeed")
    var rateSpeed: String?=  "",

    @Json(name = "sn")
    var sn: String?=  "",

    @Json(name = "station")
    var station: String?=  "",

    @Json(name = "type")
    var type: String?=  "",

    @Json(name = "draftName")
    var draftName: String?=  "",

    @Json(name = "whenModified")
    var whenModified: String?=  "",

    )
