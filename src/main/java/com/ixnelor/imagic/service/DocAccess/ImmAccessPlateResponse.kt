/*
 * Wraps an optional ImmAccessPlateConfig payload in the shared BaseResponse envelope.
 */
package com.ixnelor.imagic.service.DocAccess

import com.ixnelor.imagic.service.BaseResponse

data class ImmAccessPlateResponse(
    val data: ImmAccessPlateConfig?,
) : BaseResponse()
