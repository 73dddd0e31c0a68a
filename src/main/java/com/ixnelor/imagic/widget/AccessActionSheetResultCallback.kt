/*
 * Applies the result of loading the platform list to the sheet's shared state. Loading always
 * stops first. A successful, non-empty list replaces configList and selects its first platform;
 * otherwise any message is shown as a toast.
 */
package com.ixnelor.imagic.widget

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem

internal class AccessActionSheetResultCallback(
    private val loading: MutableState<Boolean>,
    private val configList: MutableState<List<ImmAccessPlateItem>>,
    private val isSuccess: MutableState<Boolean>,
    private val selIndex: MutableState<Int>,
    private val elTypeIndex: MutableState<Int>,
    private val toastMsg: MutableState<String>,
    private val toast: MutableState<Boolean>,
) : (Boolean, String?, List<ImmAccessPlateItem>?) -> Unit {
    override fun invoke(
        success: Boolean,
        message: String?,
        dataList: List<ImmAccessPlateItem>?,
    ) {
        loading.value = false

        when {
            success && dataList != null && dataList.isNotEmpty() -> {
                configList.value = dataList
                isSuccess.value = true
                selIndex.value = 0
                // As a tap on it would: a platform with several params starts on the first one.
                elTypeIndex.value = if ((dataList[0].platformParams?.size ?: 0) > 1) 0 else -1
            }

            // Reached on failure or on a null or empty list; when the message is also null, only
            // the loading flag changes.
            message != null -> {
                showToast(toastMsg, toast, message)
            }
        }
    }
}
