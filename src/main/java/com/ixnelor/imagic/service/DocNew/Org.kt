/*
 * Tree of nodes read through a generated Moshi adapter; each node nests child nodes, and absent
 * fields take the declared defaults.
 */
package com.ixnelor.imagic.service.DocNew

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Org(
    @Json(name = "children")
    val children: List<Org?>? = listOf(),
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "parentId")
    val parentId: String? = ""
)
