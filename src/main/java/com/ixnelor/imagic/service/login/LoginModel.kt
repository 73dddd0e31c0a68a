/*
 * Single-field data holder for which Moshi generates a JSON adapter.
 */
package com.ixnelor.imagic.service.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginModel (var data:String)
