/*
 * Response envelope that adds a nullable UnitMaintainModel page to the fields inherited from
 * BaseResponse.
 */
package com.ixnelor.imagic.service.DocUnit

import com.ixnelor.imagic.service.BaseResponse

data class UnitMaintainRespModel(
	val data: UnitMaintainModel?
) : BaseResponse()
