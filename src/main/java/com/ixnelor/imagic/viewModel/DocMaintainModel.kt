/*
 * Holds display data for one maintenance block: a title, contact fields, an address and an
 * optional list of maintenance people.
 */
package com.ixnelor.imagic.viewModel

import com.ixnelor.imagic.service.DocNew.MaintenancePeople

data class DocMaintainModel (
    var title: String? = "",
    var name: String? = "",
    var telNum: String? = "",
    var cloudNum: String? = "",
    var address: String? = "",
    var addDetail: String? = "",
    var maintainList: List<MaintenancePeople>? = null
)
