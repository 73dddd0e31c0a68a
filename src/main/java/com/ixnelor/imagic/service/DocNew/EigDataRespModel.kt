/*
 * Extends BaseResponse with a nullable data field of type EigResponseData.
 */
package com.ixnelor.imagic.service.DocNew

import com.ixnelor.imagic.service.BaseResponse

data class EigDataRespModel(
    val data: EigResponseData?,
) : BaseResponse()
