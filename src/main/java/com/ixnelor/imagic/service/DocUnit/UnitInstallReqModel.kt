/*
 * Body for unitInstallInfo; pageNo and name can change, pageSize is set at construction.
 */
package com.ixnelor.imagic.service.DocUnit

data class UnitInstallReqModel(
    var pageNo: Int = 1,
    val pageSize:Int = 10,
    var name:String? = ""
)
