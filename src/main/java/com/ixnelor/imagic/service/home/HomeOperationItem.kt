/*
 * Home-page running figures, all held as nullable strings rather than numbers.
 */
package com.ixnelor.imagic.service.home

data class HomeOperationItem(
    val eleTotalRunTime:String? = null,
    val eleTotalRunNum:String? = null,
    val elevatorNumbers:String? = null,
)
