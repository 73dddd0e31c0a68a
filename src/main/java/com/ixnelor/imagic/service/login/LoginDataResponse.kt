/*
 * Response type for the login call, adding a nullable data string to BaseResponse.
 */
package com.ixnelor.imagic.service.login

import com.ixnelor.imagic.service.BaseResponse

data class LoginDataResponse( val data: String?,):BaseResponse()
