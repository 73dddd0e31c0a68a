/*
 * Response of operationInfo: one nullable figures object, extending BaseResponse.
 */
package com.ixnelor.imagic.service.home

import com.ixnelor.imagic.service.BaseResponse

data class HomeOperationModel(
    val data:HomeOperationItem?
):BaseResponse()
