/*
 * Request body for the feedback save; every field may be null.
 */
package com.ixnelor.imagic.service.feedback

data class FeedbackUplodModel(
    val feedbackContent:String?,
    val feedbackPic:List<String>?,
    val userPhone:String?,
    val userEmail:String?
)
