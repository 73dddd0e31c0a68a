/*
 * Retrofit API that posts a PasswordModel with a JSON content type to the password update endpoint
 * and returns a BaseResponse; instance() creates it for ChangePwdViewModel.
 */
package com.ixnelor.imagic.service.changepwd

import com.ixnelor.imagic.service.BaseResponse
import com.ixnelor.imagic.service.Network

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ChangePwdService  {

    // 修改密码
    @POST("imagic/sys/sysUser/updatePassword")
    @Headers("Content-Type: application/json")
    suspend fun changepwd(@Body pwdModel: PasswordModel): BaseResponse

    companion object {
        fun instance(): ChangePwdService {
            return Network.createService(ChangePwdService::class.java)
        }
    }
}
