/*
 * Carries the page number, page size (20 unless given) and sn for a request.
 */
package com.ixnelor.imagic.service.DocAccess

data class AccessOperationReqModel(
    var pageNo: Int = 1,
    val pageSize: Int = 20,
    var sn: String
)
