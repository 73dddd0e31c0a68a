/*
 * Checks typed phone text and saves it. Empty text, text that is not digits, or text that is not a
 * phone number shows a toast and stops. Otherwise the current item's title is replaced. With no
 * current item, a new item is added on the in or out side chosen by addIn.
 */
package com.ixnelor.imagic.components

import androidx.compose.runtime.MutableState
import com.ixnelor.imagic.Util.Utils
import com.ixnelor.imagic.Util.eig_phone_check_labelOne
import com.ixnelor.imagic.Util.eig_phone_check_labelTwo
import com.ixnelor.imagic.Util.eig_phone_empty_tips
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.viewModel.ItemData
import com.ixnelor.imagic.viewModel.ItemType

suspend fun eigPhoneSaveItem(
    msg: String,
    docVm: DocViewModel,
    addIn: MutableState<Boolean>
) {
    if (msg.isEmpty()) {
        showToast(docVm, eig_phone_empty_tips)
        return
    }
    if (!Utils.isDigit(msg)) {
        showToast(docVm, eig_phone_check_labelOne)
        return
    }
    // Passes if either Utils.isPhone or Utils.isFixedPhone accepts the text.
    if (!Utils.isPhone(msg) && !Utils.isFixedPhone(msg)) {
        showToast(docVm, eig_phone_check_labelTwo)
        return
    }
    val type = if (addIn.value) ItemType.ItemIn else ItemType.ItemOut
    // When editing an existing item, only its title changes, and its key and type stay as they
    // were.
    if (docVm.currentItem != null) {
        docVm.currentItem!!.title = msg
    } else {
        // The placeholder key and ItemInTitle type are replaced just below, before the item is
        // added.
        val data = ItemData(
            msg,
            "idinItem",
            false,
            ItemType.ItemInTitle
        )
        if (addIn.value) {
            // The key is a prefix, the number and the time of adding, so adding the same number
            // twice on one side still gives two keys.
            data.key = "idin$msg-${System.nanoTime()}"
            data.itemType = ItemType.ItemIn
        } else {
            data.key = "idout$msg-${System.nanoTime()}"
            data.itemType = ItemType.ItemOut
        }
        docVm.addNewItem(data)
    }
}
