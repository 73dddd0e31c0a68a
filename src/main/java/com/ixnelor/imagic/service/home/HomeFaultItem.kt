/*
 * Holds one entry of the newest-fault list; every field is nullable, and type defaults to 1.
 */
package com.ixnelor.imagic.service.home

data class HomeFaultItem(
    val sn: String? = null,
    val faultTime: String? = null,
    val faultNo: String? = null,
    val faultName: String? = null,
    val name: String? = null,
    val type: Int? = 1,
    val detailUrl: String? = null,
)
