/*
 * Handles a tab tap. It hides the software keyboard when a controller is present (a null
 * controller is skipped), then stores the chosen tab in tabTypeState so Compose recomposes with
 * it.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixnelor.imagic.widget.TabType

internal class DataScreenTabSelectAction(
    private val keyboard: SoftwareKeyboardController?,
    private val tabTypeState: MutableState<TabType>
) : (TabType) -> Unit {
    override fun invoke(it: TabType) {
        keyboard?.hide()
        tabTypeState.value = it
    }
}
