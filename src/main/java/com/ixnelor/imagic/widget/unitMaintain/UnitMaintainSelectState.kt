/*
 * Thin getter and setter helpers over caller-owned MutableState objects, so the sheet's row and
 * handler classes all read and write the same state. A read inside a composable subscribes it to
 * that state, and a write recomposes every reader. The file also holds a toast helper that can
 * only show the toast, plus two small composables: the add-button label and the loading indicator.
 */
package com.ixnelor.imagic.widget.unitMaintain

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.R
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel

// State access of the maintenance-unit sheet, shared by its row and handler classes.
internal fun listMaintainValue(state: MutableState<SnapshotStateList<UnitMaintainItemModel>>) = state.value
internal fun currentIndexValue(state: MutableState<Int>) = state.value
internal fun preSelModelValue(state: MutableState<UnitMaintainItemModel>) = state.value
/**
 * The setters replace the whole value. For example, setPreSelModel swaps in a new model object
 * instead of changing fields of the old one.
 */
internal fun setCurrentIndex(state: MutableState<Int>, index: Int) { state.value = index }
internal fun setPreSelModel(state: MutableState<UnitMaintainItemModel>, model: UnitMaintainItemModel) { state.value = model }
internal fun setLoading(state: MutableState<Boolean>, loading: Boolean) { state.value = loading }
internal fun setNeedJumping(state: MutableState<Boolean>, jumping: Boolean) { state.value = jumping }

/** Shows msg in the sheet's toast. */
internal fun showToast(toastMsg: MutableState<String>, toast: MutableState<Boolean>, msg: String?) {
    // A null msg becomes an empty string, and the flag is still set to true, so this helper can
    // only show the toast and never hide it. The message is written before the flag is raised.
    toastMsg.value = msg ?: ""
    toast.value = true
}

/** The "+ 新增维保单位" label of the sheet's add button. */
@Composable
fun UnitMaintainSelectButtonContent() {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        // A black tint overrides the drawable's own colours. With a null description, the icon is
        // skipped by accessibility, so the text alone labels the button.
        Icon(painterResource(R.drawable.maintainer_plus_icon), contentDescription = null, Modifier.size(10.dp), tint = Color.Black)
        Spacer(Modifier.width(2.dp))
        Text(text = "新增维保单位", color = Color.Black, fontSize = 13.sp)
    }
}

/** The sheet's loading indicator. */
@Composable
fun UnitMaintainSelectAnimateContent() {
    // No progress value is passed, so the indicator spins indefinitely.
    CircularProgressIndicator()
}
