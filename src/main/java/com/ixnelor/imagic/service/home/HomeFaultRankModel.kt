/*
 * Response of faultRank: a nullable list of ranking rows, extending BaseResponse.
 */
package com.ixnelor.imagic.service.home

import com.ixnelor.imagic.service.BaseResponse

data class HomeFaultRankModel(
    val data:List<HomeFaultRankItem>?
):BaseResponse()
