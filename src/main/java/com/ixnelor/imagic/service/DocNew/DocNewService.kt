/*
 * Declares the Retrofit API for archive records, their drafts, IoT device pages, maintenance
 * people and EIG gateway configuration. Every method is a suspend function, so the HTTP request
 * runs when a coroutine calls it and returns the decoded response type, or the call throws. @Body
 * arguments are sent as the JSON request body and @Query arguments are appended to the URL.
 * Callers get an implementation through instance().
 */
package com.ixnelor.imagic.service.DocNew

import com.ixnelor.imagic.service.BaseResponse
import com.ixnelor.imagic.service.Network
import com.ixnelor.imagic.service.iotDevice.IOTDeviceRequest
import com.ixnelor.imagic.service.iotDevice.IOTDeviceResponse
import com.ixnelor.imagic.service.mine.UserInfoResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DocNewService {
    /**
     * This is the paged archive list; docDraftInfo also returns DocNewRespModel, so both lists
     * decode through one model.
     */
    @POST("imagic/app/archives/elePage")
    suspend fun docNewInfo(@Body docNewReqModel: DocNewReqModel): DocNewRespModel

    @POST("imagic/app/iotDevice/page")
    suspend fun iotDeviceInfo(@Body iotDeviceRequest: IOTDeviceRequest): IOTDeviceResponse

    @GET("imagic/app/archives/eleOptions")
    suspend fun docNewEleOption(@Query("userId") userId: String): DocNewOptionResp

    /**
     * Insert and update take the same DocNewRequestModel body and differ only by path;
     * updateDocDraft posts that type as well.
     */
    @POST("imagic/app/archives/insertEle")
    suspend fun docNewAdd(@Body docNewReqModel: DocNewRequestModel): BaseResponse

    @POST("imagic/app/archives/updateEle")
    suspend fun docNewUpdate(@Body docNewReqModel: DocNewRequestModel): BaseResponse

    /**
     * Deletion goes over GET with the id in the query string, and the reply is decoded as
     * UserInfoResponse, not BaseResponse.
     */
    @GET("imagic/app/archives/deleteEle")
    suspend fun docNewDelete(@Query("eleId") eleId: String): UserInfoResponse

    // 草稿箱
    @POST("imagic/archives/eleElevator/draftPage")
    suspend fun docDraftInfo(@Body docDraftReqModel: DocDraftReqModel): DocNewRespModel

    // 草稿箱保存
    @POST("imagic/archives/eleElevator/saveDraft")
    suspend fun updateDocDraft(@Body docNewReqModel: DocNewRequestModel): BaseResponse

    // 草稿箱删除
    @POST("imagic/archives/eleElevator/delDraft")
    suspend fun deleteDocDraft(@Body deleteDraftReqModel: DocDeleteDraftReqModel): BaseResponse

    @GET("imagic/app/maintenancePeople/delete")
    suspend fun deleteMaintainPeople(@Query("maintenancePeopleId") maintenancePeopleId: String): BaseResponse

    @POST("imagic/app/maintenancePeople/save")
    suspend fun addNewMaintainPeople(@Body maintainPeople: MaintenancePeople): BaseResponse

    @POST("imagic/app/maintenancePeople/update")
    suspend fun updateMaintainPeople(@Body maintainPeople: MaintenancePeople): BaseResponse

    // EIG phone config of one gateway (sn); the paths are not named anywhere in the code.
    @POST("imagic/app/eig/config")
    suspend fun eigConfig(@Body eigDataReqModel: EigDataReqModel): EigDataRespModel

    @POST("imagic/app/eig/update")
    suspend fun eigConfigUpdate(@Body eigData: EigResponseData): BaseResponse


    companion object {
        /**
         * Builds the implementation through Network.createService, passing this interface's class.
         */
        fun instance(): DocNewService {
            return Network.createService(DocNewService::class.java)
        }

    }
}
