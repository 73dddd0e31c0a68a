/*
 * Retrofit API that binds a push cid to a user; instance() builds it through
 * Network.createService, and PushViewModel calls bindCid from a coroutine.
 */
package com.ixnelor.imagic.service.Push

import com.ixnelor.imagic.service.BaseResponse
import com.ixnelor.imagic.service.Network

import retrofit2.http.Body
import retrofit2.http.POST

interface PushService
    {
        // 绑定推送的 Cid
        @POST("imagic/sys/sysUser/bindUserCid")
        suspend fun bindCid(@Body bindModel:PushBindModel): BaseResponse

        companion object {
            fun instance(): PushService {
                return Network.createService(PushService::class.java)
            }
        }
    }
