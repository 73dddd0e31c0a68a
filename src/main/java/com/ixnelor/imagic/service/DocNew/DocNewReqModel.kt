/*
 * Same paging defaults as DocDraftReqModel: page 1, 100 per page, plus a keyword.
 */
package com.ixnelor.imagic.service.DocNew

data class DocNewReqModel(
    var pageNo: Int = 1,
    var pageSize: Int = 100,
    var keyWord: String = ""
)
