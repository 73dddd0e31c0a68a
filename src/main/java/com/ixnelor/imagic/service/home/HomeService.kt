/*
 * Declares the home-page endpoints as Retrofit suspend GET calls, so each must run inside a
 * coroutine. Callers get an implementation from instance().
 */
package com.ixnelor.imagic.service.home

import com.ixnelor.imagic.service.Network

import retrofit2.http.GET

interface HomeService {
    companion object {
        /**
         * Asks Network to build the service on every call and keeps no reference to it here.
         */
        fun instance(): HomeService {
            return Network.createService(HomeService::class.java)
        }
    }

    /**
     * 首页运行信息
     */
    @GET("imagic/app/index/basicData")
    suspend fun operationInfo():HomeOperationModel

    /**
     * 首页故障排行
     */
    @GET("imagic/app/index/faultRank")
    suspend fun faultRank():HomeFaultRankModel

    /**
     * 最新故障
     */
    @GET("imagic/app/index/newFault")
    suspend fun newFaultInfo():HomeFaultModel
}
