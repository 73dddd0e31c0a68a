/*
 * Declares suspend Retrofit endpoints for platform access: a paged list, operation records,
 * per-type config, per-elevator info, granting access and cancelling it. Each call needs a
 * coroutine, sends a JSON body or query parameters, and decodes into a response model or
 * BaseResponse; instance() builds the client through Network.
 */
package com.ixnelor.imagic.service.DocAccess

import com.ixnelor.imagic.service.BaseResponse
import com.ixnelor.imagic.service.Network
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DocAccessService {
    @POST("imagic/app/data/platform/elePage")
    suspend fun getAccessInfo(@Body accessReqModel: DocAccessItemReqModel): DocAccessItemRespModel

    @POST("imagic/app/data/platform/record")
    suspend fun getAccessOperationList(@Body accessOperationModel: AccessOperationReqModel): AccessOperationRespModel

    @GET("imagic/app/data/platform/config")
    suspend fun getImmAccessInfo(@Query("accessPlatformType") accPlatType: Int): ImmAccessPlateResponse

    /**
     * Shares its name with the POST getAccessInfo above; Kotlin picks between them by argument
     * type.
     */
    @GET("imagic/app/data/platform/info")
    suspend fun getAccessInfo(@Query("elevatorId") elevatorId: Int): DocAccessInfoRespModel
    @POST("imagic/app/data/platform/access")
    suspend fun immAccessPlateform(@Body mapDict: Map<String, String>): BaseResponse

    @GET("imagic/app/data/platform/cancelAccess")
    suspend fun cancelAccess(@Query("elevatorId") elevatorId: Int): BaseResponse
    companion object {
        fun instance(): DocAccessService {
            return Network.createService(DocAccessService::class.java)
        }
    }
}
