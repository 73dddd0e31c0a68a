/*
 * Moshi generates this city's adapter; the nested countryList and the text fields may be null.
 */
package com.ixnelor.imagic.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityModel(
    val cityName: String?,
     val countryList:List<CountryModel>?,
    val frozen: Boolean,
    val id: String?
)
