/*
 * Image upload reply: base response fields plus a nullable string data payload.
 */
package com.ixnelor.imagic.service.feedback

import com.ixnelor.imagic.service.BaseResponse

data class FeedbackImageResponse(
    val data:String?
):BaseResponse()
