/*
 * Writes each edited app secret into both the userPwd field state and configModel's appSecret, so
 * the text shown and the value kept stay the same.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem

internal class AccessActionSheetSecretChange(
    private val configModel: ImmAccessPlateItem,
    private val userPwd: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        userPwd.value = it
        configModel.appSecret = it
    }
}
