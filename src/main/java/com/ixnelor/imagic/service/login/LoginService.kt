/*
 * Retrofit declaration of the login endpoint, a form-encoded POST that sends username in the query
 * string and password and kkk as form fields. instance() returns an implementation built by
 * Network.createService.
 */
package com.ixnelor.imagic.service.login

import com.ixnelor.imagic.service.Network
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("imagic/auth/login")
    suspend fun loginIn(
        @Query("username")username:String,
        @Field("password")password:String,
        @Field("kkk")kkk:String,
    ): LoginDataResponse



    companion object {

        fun instance():LoginService{
            return Network.createService(LoginService::class.java)
        }
    }

}
