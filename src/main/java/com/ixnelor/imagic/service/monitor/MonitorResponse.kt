/*
 * Wraps the monitorInfo reply, adding the nullable page payload to whatever BaseResponse declares.
 */
package com.ixnelor.imagic.service.monitor

import com.ixnelor.imagic.service.BaseResponse

data class MonitorResponse(
    val data: MonitorModel?
): BaseResponse()
