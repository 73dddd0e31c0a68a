/*
 * Uploads feedback images and submits the feedback form, reporting each outcome to an onClose
 * callback as a success flag and text. A 401 reply skips the callback and sets homeNetCode to 401
 * instead, which stays until clearNetCode resets it to 0.
 */
package com.ixnelor.imagic.service.feedback

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.InputStream

class FeedbackViewModel : ViewModel() {

    private val feedbackService = FeedbackService.instance()

    /**
     * Must hold the chosen image before feedback is called; a blank name makes feedback report
     * failure.
     */
    var file by mutableStateOf(File(""))

    /**
     * Only ever holds 0, meaning no pending auth error, or 401.
     */
    private val codeLiveData = MutableStateFlow(0)

    val homeNetCode: StateFlow<Int> = codeLiveData

    suspend fun clearNetCode() {
        codeLiveData.emit(0)
    }

    suspend fun feedback(
        onClose: (AddImagectionState: Boolean, message: String?) -> Unit
    ) {
        if (file.name.isBlank()) {
            onClose.invoke(false, "")
            return
        }
        try {
            // The whole file becomes the part named file, keeping its own name.
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val partBody = MultipartBody.Part.createFormData("file", file.name, requestFile)
            val res = feedbackService.feedback(partBody)
            // Success needs exactly 200; a 500, for example, gives onClose(false, data or empty).
            if (res.code != 401) {
                onClose.invoke(res.code == 200,res.data.orEmpty())
            } else {
                codeLiveData.emit(401)
            }

        } catch (e: Exception) {
            // Network or parse failures report failure with an empty message.
            onClose.invoke(false,"")
        }

    }

    @Throws
    suspend fun uploadImageStream(
        inputStream: InputStream,
        filename: String,
        onClose: (Boolean, String?) -> Unit,
    ) {
        // The stream is read fully into memory before the try, so a read error reaches the caller
        // rather than onClose.
        val partBody = MultipartBody.Part.createFormData(
            "file",
            filename,
            inputStream.readBytes().toRequestBody("image/*".toMediaTypeOrNull())
        )
        try {
            val result = feedbackService.uploadPicture(partBody)
            if (result.code != 401) {
                onClose.invoke(result.code == 200,result.data.orEmpty())
            } else {
                codeLiveData.emit(401)
            }
        } catch (e: Exception) {
            // Unlike feedback, a failure here passes null as the message.
            onClose.invoke(false,null)
        }

    }

    suspend fun uploadFeedback(feedbackModel: FeedbackUplodModel,onClose: (Boolean, String?) -> Unit){
        try {
            val res = feedbackService.feddbackUpload(feedbackModel)
            if(res.code != 401){
                // The form save hands back the server message, not data.
                onClose.invoke(res.code == 200,res.message)
            }else{
                codeLiveData.emit(401)
            }

        } catch (e: Exception) {
            // The exception message may itself be null.
            onClose.invoke(false,e.message)
        }
    }
}
