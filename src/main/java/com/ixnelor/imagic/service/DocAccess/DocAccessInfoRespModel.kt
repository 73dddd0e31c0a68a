/*
 * Carries optional platform and parameter info as the data of a BaseResponse.
 */
package com.ixnelor.imagic.service.DocAccess

import com.ixnelor.imagic.service.BaseResponse

data class DocAccessInfoRespModel(val data: DocAccessInfoModel?)
    : BaseResponse()
