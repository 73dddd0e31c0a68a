/*
 * Handles the answer to the showRePrivicyAlert prompt by always hiding it first. A refusal
 * finishes the activity and saves true under SHOW_PRIVICY in the given scope. An acceptance opens
 * the showPrivicyAlert dialog again.
 */
package com.ixnelor.imagic.ui.main

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.DataStoreUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginPrivacyChoiceHandler(
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val showRePrivicyAlert: MutableState<Boolean>,
    private val showPrivicyAlert: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        showRePrivicyAlert.value = false
        if (!agreed) {
            // Declining closes the app and stores the privacy flag
            activity.finish()
            scope.launch {
                DataStoreUtils.saveBooleanData("SHOW_PRIVICY", true)
            }
        } else {
            // Agreeing saves nothing here; it only brings back the showPrivicyAlert dialog.
            showPrivicyAlert.value = true
        }
    }
}
