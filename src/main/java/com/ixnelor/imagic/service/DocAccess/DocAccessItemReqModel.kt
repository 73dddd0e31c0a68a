/*
 * Request body for the paged list: pageNo starts at 1, pageSize stays 20, keyWord defaults empty.
 */
package com.ixnelor.imagic.service.DocAccess

data class DocAccessItemReqModel(
    var pageNo: Int = 1,
    val pageSize: Int = 20,
    var keyWord: String = ""
)
