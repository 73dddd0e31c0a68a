/*
 * Install page response: the BaseResponse fields plus a nullable page payload in data.
 */
package com.ixnelor.imagic.service.DocUnit

import com.ixnelor.imagic.service.BaseResponse

data class UnitInstallRespModel(
    val data: UnitInstallModel?
):BaseResponse()
