/*
 * Paging and keyword request that starts at page 1 with 100 items per page.
 */
package com.ixnelor.imagic.service.DocNew

data class DocDraftReqModel(
    var pageNo: Int = 1,
    var pageSize: Int = 100,
    var keyWord: String = ""
)
