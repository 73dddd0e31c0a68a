/*
 * Declares a Retrofit endpoint that posts a MonitorRequestModel as the body and suspends until a
 * MonitorResponse is returned.
 */
package com.ixnelor.imagic.service.monitor

import com.ixnelor.imagic.service.Network
import retrofit2.http.Body
import retrofit2.http.POST

interface MonitorService {
    companion object {
        fun instance(): MonitorService {
            return Network.createService(MonitorService::class.java)
        }
    }

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path.
     */
    @POST("imagic/app/index/elevatorPage")
    suspend fun monitorInfo(@Body reqModel: MonitorRequestModel): MonitorResponse
}
