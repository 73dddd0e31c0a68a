package com.ixnelor.imagic.service

/**
 * Fields every backend reply carries: code 200 means success, 401 an expired token.
 */
open class BaseResponse(var code: Int = 0, var message: String = "")
