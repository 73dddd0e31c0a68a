/*
 * Declares the HTTP calls for user feedback: two multipart image uploads to the same upload
 * endpoint, each answering with a string in data, and a JSON-body save of the feedback form that
 * answers with base status fields only.
 */
package com.ixnelor.imagic.service.feedback

import com.ixnelor.imagic.service.BaseResponse
import com.ixnelor.imagic.service.Network
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FeedbackService{
    companion object{
        /**
         * Callers get the implementation from Network.createService here rather than building it
         * themselves.
         */
        fun instance():FeedbackService = Network.createService(
            FeedbackService::class.java)
    }

    @Multipart
    @POST("imagic/sys/file/uploadImg")
    suspend fun feedback(@Part partBody: MultipartBody.Part): FeedbackImageResponse

    @POST("imagic/app/userFeedback/save")
    suspend fun feddbackUpload(@Body feddbackModel: FeedbackUplodModel):BaseResponse


    /**
     * Same endpoint and signature as feedback; the view model uses this one for stream uploads.
     */
    @Multipart
    @POST("imagic/sys/file/uploadImg")
    suspend fun uploadPicture(@Part part: MultipartBody.Part): FeedbackImageResponse
}
