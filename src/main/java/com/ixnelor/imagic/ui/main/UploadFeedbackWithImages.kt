/*
 * Uploads each picked image stream through the feedback view model, collecting the returned paths
 * into listPath, then sends one feedback record built from the text fields and those paths. The
 * loading flag is raised first and cleared only in the feedback upload's callback, which also sets
 * isSuccess and passes any message to showToast.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ixnelor.imagic.service.feedback.FeedbackUplodModel
import com.ixnelor.imagic.service.feedback.FeedbackViewModel
import java.io.InputStream

suspend fun uploadFeedbackWithImages(
    listBitmapStream: SnapshotStateList<InputStream>,
    listPath: SnapshotStateList<String>,
    feedbackVm: FeedbackViewModel,
    loading: MutableState<Boolean>,
    advertiseText: MutableState<String>,
    phoneText: MutableState<String>,
    emailText: MutableState<String>,
    isSuccess: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    toast: MutableState<Boolean>
) {
    loading.value = true
    // Images are named by their list index, so three streams give uploadImage0.jpeg through
    // uploadImage2.jpeg.
    listBitmapStream.forEachIndexed { i, stream ->
        val imageName = "uploadImage$i.jpeg"
        feedbackVm.uploadImageStream(
            stream,
            imageName,
            onClose = { isSuccess, path ->
                path?.let {
                    // Null paths are skipped, and the callback's own success flag is not used.
                    listPath.add(path)
                }
            })

    }

    val feedbackModel = FeedbackUplodModel(
        advertiseText.value,
        listPath,
        phoneText.value,
        emailText.value
    )

    feedbackVm.uploadFeedback(
        feedbackModel,
        onClose = { success, msg ->
            loading.value = false
            isSuccess.value = success
            msg?.let {
                showToast(toastMsg, toast, msg)
            }

        }
    )
}
