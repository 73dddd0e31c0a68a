/*
 * Pairs a display name with an integer count, both required and non-null.
 */
package com.ixnelor.imagic.modle

data class HomeStateWarningModel(
    val name:String,
    val count:Int
)
