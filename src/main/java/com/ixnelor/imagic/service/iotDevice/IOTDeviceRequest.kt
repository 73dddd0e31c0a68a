/*
 * Device list query, by default page 1, 50 per page, status true.
 */
package com.ixnelor.imagic.service.iotDevice

data class IOTDeviceRequest(
    val pageNo : Int  = 1,
    val pageSize : Int  = 50,
    var sn : String? = "",
    var deviceStatus : Boolean? = true
)
