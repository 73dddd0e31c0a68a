/*
 * One fault-ranking row; faultCount is a nullable string that defaults to empty.
 */
package com.ixnelor.imagic.service.home

data class HomeFaultRankItem(
    val faultNo:String? = null,
    val faultName:String? = null,
    val faultCount:String? = "",
)
