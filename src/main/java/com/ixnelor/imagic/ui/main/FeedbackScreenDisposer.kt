/*
 * Acts as a DisposableEffect cleanup that switches off the shared loading and toast flags.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class FeedbackScreenDisposer(
	private val loadingDelegate: MutableState<Boolean>,
	private val toastDelegate: MutableState<Boolean>
): DisposableEffectResult {
	/**
	 * Compose runs this when the effect leaves composition or restarts.
	 */
	override fun dispose(){
		loadingDelegate.value = false
		toastDelegate.value = false
	}
}
