/*
 * Completion callback for the update request: loading is cleared in every case, then success pops
 * the back stack and failure shows the message, or an empty string if null, as a toast.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class UnitMaintainUpdateCallback(private val navController: NavController,
                                 private val loading: MutableState<Boolean>,
                                 private val toastMsg: MutableState<String>,
                                 private val toast: MutableState<Boolean>): (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, msg: String?) {
        loading.value = false
        if (success) {
            navController.popBackStack()
        } else {
            showToast(toastMsg, toast, msg.orEmpty())
        }
    }
}
