/*
 * Suspending Retrofit calls for two record kinds, each with page, save, update and delete
 * endpoints. The page queries post a request model and get back a BaseResponse subclass carrying
 * one page, while the writes return a bare BaseResponse. Instances are built by
 * Network.createService.
 */
package com.ixnelor.imagic.service.DocUnit

import com.ixnelor.imagic.service.BaseResponse
import com.ixnelor.imagic.service.Network
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DocUnitService {
    @POST("imagic/app/maintenanceUnit/page")
    suspend fun unitMaintainInfo(@Body maintainReqModel: UnitMaintainReqModel): UnitMaintainRespModel


    @POST("imagic/app/maintenanceUnit/save")
    suspend fun unitMaintainAddNew(@Body uploadIitem: UnitMaintainItemModel): BaseResponse

    @POST("imagic/app/maintenanceUnit/update")
    suspend fun unitMaintainUpdate(@Body maintainItem: UnitMaintainItemModel): BaseResponse
    /**
     * Delete uses GET with the id as a query parameter, unlike the JSON bodies the other calls
     * post.
     */
    @GET("imagic/app/maintenanceUnit/delete")
    suspend fun unitMaintainDelete(@Query("maintenanceUnitId") maintainId:Int): BaseResponse



    @POST("imagic/app/installUnit/page")
    suspend fun unitInstallInfo(@Body unitInstall: UnitInstallReqModel):UnitInstallRespModel

    /**
     * Install save and update post a plain string map, so its keys are not checked against
     * UnitInstallItem at compile time.
     */
    @POST("imagic/app/installUnit/save")
    suspend fun unitInstallAddNew(@Body map:Map<String,String>):BaseResponse

    @POST("imagic/app/installUnit/update")
    suspend fun unitInstallUpdate(@Body map:Map<String,String>):BaseResponse

    @GET("imagic/app/installUnit/delete")
    suspend fun unitInstallDelete(@Query("installUnitId") installUnitId: Int):BaseResponse

    companion object {
        fun instance(): DocUnitService = Network.createService(DocUnitService::class.java)
    }


}
