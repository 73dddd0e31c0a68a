/*
 * Request model holding a single mutable id, settable after construction.
 */
package com.ixnelor.imagic.service.DocNew

data class DocDeleteDraftReqModel(
    var id: String = ""
)
