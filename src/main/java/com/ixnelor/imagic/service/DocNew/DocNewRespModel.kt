/*
 * Response wrapping one nullable DocNewModel as data, extending BaseResponse.
 */
package com.ixnelor.imagic.service.DocNew

import com.ixnelor.imagic.service.BaseResponse

data class DocNewRespModel
    (val data: DocNewModel?):BaseResponse()
