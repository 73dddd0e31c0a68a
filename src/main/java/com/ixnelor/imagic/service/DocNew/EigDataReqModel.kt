/*
 * Holds one mutable sn string; its default allows a no-argument constructor.
 */
package com.ixnelor.imagic.service.DocNew

data class EigDataReqModel(
    var sn: String = ""
)
