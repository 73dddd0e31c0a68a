/*
 * Device list reply, adding the records page to BaseResponse's fields.
 */
package com.ixnelor.imagic.service.iotDevice

import com.ixnelor.imagic.service.BaseResponse

data class IOTDeviceResponse(
    val data: IOTDeviceModel
) : BaseResponse()
