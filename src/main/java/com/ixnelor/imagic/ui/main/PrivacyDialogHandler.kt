/*
 * Handles the privacy alert's answer: the alert is hidden in both cases, a refusal opens the
 * follow-up alert, and an acceptance stores SHOW_PRIVICY as false.
 */
package com.ixnelor.imagic.ui.main

import com.ixnelor.imagic.Util.DataStoreUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrivacyDialogHandler(
    private val scope: CoroutineScope,
    private val showPrivicyAlertDelegate: androidx.compose.runtime.MutableState<Boolean>,
    private val showRePrivicyAlertDelegate: androidx.compose.runtime.MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(agree: Boolean) {
        showPrivicyAlertDelegate.value = false
        if (!agree) {
            showRePrivicyAlertDelegate.value = true
        } else {
            // The write runs in the given scope, so invoke returns before the value is stored.
            scope.launch {
                DataStoreUtils.saveBooleanData("SHOW_PRIVICY", false)
            }
        }
    }
}
