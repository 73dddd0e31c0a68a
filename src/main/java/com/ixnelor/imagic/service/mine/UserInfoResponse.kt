/*
 * User-info reply: code and message come from BaseResponse, the profile from data.
 */
package com.ixnelor.imagic.service.mine

import com.ixnelor.imagic.service.BaseResponse

data class UserInfoResponse(
    val data: UserInfoModel?
) : BaseResponse()
