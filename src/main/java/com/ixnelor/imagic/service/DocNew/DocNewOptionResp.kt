/*
 * Response whose nullable data holds the decoded options, alongside inherited BaseResponse
 * members.
 */
package com.ixnelor.imagic.service.DocNew

import com.ixnelor.imagic.service.BaseResponse

data class DocNewOptionResp(
    val data: DocNewOptionModel?
) : BaseResponse()
