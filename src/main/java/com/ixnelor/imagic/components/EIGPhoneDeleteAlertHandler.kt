/*
 * Closes the delete-phone alert on any answer, and removes the item in docVm only when the answer
 * is AlertSure.
 */
package com.ixnelor.imagic.components

import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AlertResponse

class EIGPhoneDeleteAlertHandler(
    val docVm: DocViewModel
) : (AlertResponse) -> Unit {
    override fun invoke(response: AlertResponse) {
        when (response) {
            AlertResponse.AlertSure -> {
                docVm.removeItem()
            }

            else -> {}
        }
        docVm.showDeleteEigPhoneAlert = false
    }
}
