/*
 * Request body pairing a user id with the push cid to bind.
 */
package com.ixnelor.imagic.service.Push

data class PushBindModel(
    var userId: String? = "",
    var cid:String = ""
)
