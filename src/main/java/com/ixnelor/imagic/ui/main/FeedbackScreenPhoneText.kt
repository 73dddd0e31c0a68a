/*
 * Supplies a new Compose state holding an empty string on each call, so it can serve as a remember
 * initializer.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FeedbackScreenPhoneText : () -> MutableState<String> {
	override fun invoke(): MutableState<String> {
		return mutableStateOf("")
	}
}
