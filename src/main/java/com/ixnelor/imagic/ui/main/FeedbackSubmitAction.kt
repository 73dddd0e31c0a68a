/*
 * Handles the submit click: it hides the toast, then, on the main dispatcher, pops back on success
 * and goes to the login screen when a jump is flagged, clearing that flag afterward.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.feedback.FeedbackViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FeedbackSubmitAction(
	private val scope: CoroutineScope,
	private val toastMsgDelegate : MutableState<String>,
	private val toastDelegate : MutableState<Boolean>,
	private val navController: NavController,
	private val feedbackVm: FeedbackViewModel,
	private val isSuccessDelegate : MutableState<Boolean>,
	private val needJumpingDelegate : MutableState<Boolean>,
): () -> Unit {
	override fun invoke() = onSubmit()

	private var onSubmit: () -> Unit = {
		// hide the toast, keeping the default message
		showToast(toastMsgDelegate, toastDelegate, show = false)
		scope.launch(Dispatchers.Main) {

			// The two checks are independent, so when both success and jump are set it pops first
			// and then navigates to login.
			if (isSuccessDelegate.value) {
				navController.popBackStack()
			}
			if (needJumpingDelegate.value) {
				// jumping to login page
				navController.navigate(Destinations.LoginScreen.route)
				feedbackVm.clearNetCode()
			}
			// Cleared only after the check above has read it.
			needJumpingDelegate.value = false
		}
	}

}
