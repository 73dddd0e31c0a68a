/*
 * Adds the page data to BaseResponse's fields; data is nullable with no default.
 */
package com.ixnelor.imagic.service.DocAccess

import com.ixnelor.imagic.service.BaseResponse

data class DocAccessItemRespModel(
    val data: DocAccessMode?
) : BaseResponse() {
}
