/*
 * The innermost level of the nesting, parsed by Moshi; name and id may be absent.
 */
package com.ixnelor.imagic.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryModel(
    val countyName: String?,
    val frozen: Boolean,
    val id: String?
)
