/*
 * The top of the province, city and country nesting; Moshi parses it, and cityList may be null.
 */
package com.ixnelor.imagic.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProvinceModel(
    val provinceName: String?,
    val cityList: List<CityModel>?,
    val frozen: Boolean,
    val id: String?
)
