/*
 * Response of newFaultInfo: a nullable list of fault entries, extending BaseResponse.
 */
package com.ixnelor.imagic.service.home

import com.ixnelor.imagic.service.BaseResponse

data class HomeFaultModel(
    val data: List<HomeFaultItem>?
) : BaseResponse()
