/*
 * Writes each edited app key into both the userName field state and configModel's appKey, so the
 * text shown and the value kept stay the same.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem

internal class AccessActionSheetAppKeyChange(
    private val configModel: ImmAccessPlateItem,
    private val userName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        userName.value = it
        configModel.appKey = it
    }
}
