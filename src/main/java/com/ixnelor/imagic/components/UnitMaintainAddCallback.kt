/*
 * Completion callback for the add request: it always clears the loading flag, then leaves the
 * screen on success or shows the message as a toast on failure.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class UnitMaintainAddCallback(private val navController: NavController,
                              private val loading: MutableState<Boolean>,
                              private val toastMsg: MutableState<String>,
                              private val toast: MutableState<Boolean>): (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, msg: String?) {
        loading.value = false
        if (success) {
            navController.popBackStack()
        } else {
            // A null message becomes empty toast text.
            showToast(toastMsg, toast, msg.orEmpty())
        }
    }
}
