/*
 * Request parameters: pageNo defaults to 1, pageSize is fixed at 10, and name is optional.
 */
package com.ixnelor.imagic.service.DocUnit

data class UnitMaintainReqModel(
	var pageNo: Int = 1,
	val pageSize: Int = 10,
	var name: String? = ""
)
