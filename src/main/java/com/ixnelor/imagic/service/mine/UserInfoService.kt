/*
 * Retrofit API for the user-info endpoint.
 */
package com.ixnelor.imagic.service.mine

import com.ixnelor.imagic.service.Network

import retrofit2.http.GET

interface UserInfoService {

    companion object {

        fun instance(): UserInfoService {
            return Network.createService(UserInfoService::class.java)
        }

    }


    /**
     * Path is relative to the Retrofit base URL; the call throws on network errors and non-2xx
     * replies.
     */
    @GET("imagic/app/sysUser/userInfo")
    suspend fun userInfo(): UserInfoResponse
}
