/*
 * Carries an optional page of operation records as the data of a BaseResponse.
 */
package com.ixnelor.imagic.service.DocAccess

import com.ixnelor.imagic.service.BaseResponse

data class AccessOperationRespModel(
    val data: AccessOperationRecordModel?
) : BaseResponse()
