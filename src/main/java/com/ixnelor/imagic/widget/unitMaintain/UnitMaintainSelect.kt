/*
 * Builds two Compose pickers for maintenance units. The multi-select wrapper joins the caller's
 * selected list into one string for Select, and on each pick it toggles that item in a fresh copy
 * of the list, which it hands back through onItemSelect. The single-select bottom sheet keeps
 * local state for the loading flag, the toast, the preselected model, a copy of the list, the
 * chosen index and a jump flag. A one-shot effect first seeds the preselection and requests
 * new-document options. It then collects network codes for as long as the sheet is shown, so those
 * two steps must stay before that collection. Every outcome leaves through maintainerCallback as a
 * cancel, confirm or new type.
 */
package com.ixnelor.imagic.widget.unitMaintain

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.LoadingView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.MaintainerSelType
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.service.DocUnit.UnitMaintainItemModel
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.AnimateAction
import com.ixnelor.imagic.widget.ToastView
import com.ixnelor.imagic.ui.theme.mainBlueColor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ixnelor.imagic.ui.theme.alphaBgColor

/**
 * selectedItems is only read, never changed. The caller must pass the list it receives from
 * onItemSelect back in, or toggles will not build up. For example, with ["A"] selected, picking
 * "B" reports ["A","B"], and picking "A" then reports ["B"].
 */
@Composable
fun UnitMaintainMultiSelect(
    selectedItems: List<String> = emptyList(),
    items: List<String>,
    placeholder: @Composable (RowScope.() -> Unit)? = null,
    onItemSelect: (List<String>) -> Unit,
    onMultiSelectedTextAction: ((String) -> Unit)? = null,
    isLoading:Boolean,
    loadingOffset: Dp = 10.dp,
) {

    // Select receives the selection as one comma-joined string, for example ["A","B"] becomes
    // "A,B".
    val multipleItems = selectedItems.joinToString(",") { it }

    Select(
        selected = multipleItems,
        items = items,
        placeholder = placeholder ?: {
            // This default placeholder, a plus icon with a fixed label, is built only when the
            // caller passes a null placeholder.
            Row(
                modifier = Modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center
            ) {
                Icon(painterResource(R.drawable.maintainer_plus_icon),
                    contentDescription = null,
                    Modifier.size(10.dp), tint = Color.Black)
                Spacer(Modifier.width(2.dp))
                Text(text = "新增维保单位", color = Color.Black, fontSize = 13.sp)
            }
        },
        setSelectedItem = {
            val newSelectedItems = selectedItems.toMutableList()
            if (newSelectedItems.contains(it)) {
                // Picking an item that is already selected deselects it; remove drops only its
                // first occurrence.
                newSelectedItems.remove(it)
            } else {
                // Items that are not yet selected are appended at the end, so the order of the
                // list follows the order of the clicks.
                newSelectedItems.add(it)
            }
            onItemSelect(newSelectedItems)
        },
        onMultiSelectedTextAction = onMultiSelectedTextAction,
        isLoading = isLoading,
        loadingOffset = loadingOffset,
        loadingView = {LoadingView()}
    )
}


/**
 * 维保单位选择组件
 */

@Composable
fun UnitMaintainSelect(
    docVm: DocViewModel,
    navController: NavController,
    maintainList: List<UnitMaintainItemModel>,
    maintainerCallback: (MaintainerSelType, UnitMaintainItemModel?) -> Unit
) {
    // 状态属性
    val loading = remember { mutableStateOf(false) }
    // toast and toastMsg act together, because the toast is shown only when the flag is set and
    // the message is not blank.
    val toast = remember { mutableStateOf(false) }
    val toastMsg = remember { mutableStateOf("") }
    // This starts as a default-constructed model and keeps it whenever the seed index is out of
    // range.
    val preSelModel = remember { mutableStateOf(UnitMaintainItemModel()) }
    // The incoming list is copied only on the first composition, since remember has no key, so
    // later changes to maintainList do not reach this copy.
    val listMaintain = remember { mutableStateOf(maintainList.toMutableStateList()) }
    // 当前选择单位索引
    val currentIndex = rememberSaveable { mutableStateOf(0) }
    // 是否需要跳转标记
    val needJumping = remember { mutableStateOf(false) }
    // When b is false, the message is cleared whatever s is and the toast is hidden; when b is
    // true, s becomes the message.
    fun showToast(s: String = "", b: Boolean = true) {
        toastMsg.value = if (!b) {
            ""
        } else {
            s
        }
        toast.value = b
    }
    // 副作用
    LaunchedEffect(Unit) {
        // 设置默认选中
        if (currentIndex.value < listMaintain.value.size) {
            // The bounds check matters because currentIndex is saveable and is set to 999 on
            // cancel or confirm, and the list may be empty. With a saved 999 and a list shorter
            // than 1000, indexing would throw, so the default model is kept instead.
            preSelModel.value = listMaintain.value[currentIndex.value]
        }
        // 获取新建文档选项
        docVm.getDocNewOptionModel(OptionSelectedHandler(docVm, listMaintain, currentIndex, preSelModel))
        // 监听网络状态码: a 401 shows the expiry toast, and dismissing it leaves this screen.
        docVm.homeNetCode.collectLatest { TokenExpiredHandler(docVm, needJumping, toastMsg, toast)(it) }
    }

    // This full-screen dimmed layer aligns its children to the bottom, so the fixed-height sheet
    // sits at the lower edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(alphaBgColor),
        contentAlignment = Alignment.BottomEnd
    ) {
        // This transparent backdrop is drawn first, beneath the sheet, so a tap anywhere outside
        // the sheet reports a cancel.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickNoRipple { maintainerCallback(MaintainerSelType.MaintainerSelCancel, null) },
            contentAlignment = Alignment.TopStart
        ) {}
        // This scope is shared by the list rows and by the toast dismissal, so work they launch is
        // tied to this composable.
        val coroutineScope = rememberCoroutineScope()
        // The empty clickNoRipple handler makes the sheet take taps itself, so they do not fall
        // through to the cancel backdrop beneath it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickNoRipple {}
                .height(500.dp)
                .clip(RoundedCornerShape(topStart = 13.dp, topEnd = 13.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "取消",
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // A cancel reports no model, then moves the index out of range so that
                            // a later seed step leaves the preselection at its default.
                            maintainerCallback(MaintainerSelType.MaintainerSelCancel, null)
                            currentIndex.value = 999
                        },
                    fontSize = 15.sp
                )
                Text(
                    text = "确定",
                    modifier = Modifier
                        .padding(15.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            // This passes whatever is preselected now, which is still the default
                            // model if nothing was seeded or picked.
                            maintainerCallback(
                                MaintainerSelType.MaintainerSelSure, preSelModel.value
                            )
                            currentIndex.value = 999
                        },
                    color = mainBlueColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "选择维保单位",
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // This reports MaintainerSelNew with the current preselection, and unlike cancel
                // and confirm it leaves currentIndex unchanged.
                OutlinedButton(
                    onClick = {
                        maintainerCallback(
                            MaintainerSelType.MaintainerSelNew, preSelModel.value
                        )
                    },
                    modifier = Modifier.height(25.dp),
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(0.5.dp, Color(0xFF9FA3A8)),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
                ) { UnitMaintainSelectButtonContent() }
            }
            // Rows are added one by one by index. Reading listMaintain.value.size here means that
            // changes to the list's size rebuild the rows.
            LazyColumn(content = {
                repeat(listMaintain.value.size) { index ->
                    item {
                        // UnitMaintainItemContent returns a lambda that is invoked with this
                        // LazyItemScope. Each row receives the same index, loading, toast and
                        // preselection states as the sheet, so a row can update them.
                        UnitMaintainItemContent(
                            index,
                            listMaintain,
                            currentIndex,
                            coroutineScope,
                            maintainerCallback,
                            loading,
                            docVm,
                            toastMsg,
                            toast,
                            preSelModel
                        )(this)
                    }
                }
            })

        }
        // 等待加载
        AnimateAction(show = loading.value) {
            // This overlay is shown only while loading.value is true.
            UnitMaintainSelectAnimateContent()
        }
        // 吐司
        AnimateAction(show = (toast.value && toastMsg.value.isNotBlank()) || needJumping.value) {
            // The toast also appears when only needJumping is set, even if the message is blank.
            // Its dismissal callback then decides whether to leave the screen.
            ToastView(toastMsg.value) {
                // The dismissal clears the message and hides the toast first, so the toast's
                // visibility condition can only stay true through needJumping.
                coroutineScope.launch {
                    toastMsg.value = ""
                    toast.value = false
                    // The flag is reset before the screen is left, so the toast closes. The sheet
                    // then reports a cancel to its caller and pops the back stack.
                    if (needJumping.value) {
                        needJumping.value = false
                        maintainerCallback(MaintainerSelType.MaintainerSelCancel, null)
                        navController.popBackStack()
                    } else {
                        // A plain dismissal clears and hides the toast once more through the same
                        // helper that shows it.
                        showToast("", false)
                    }
                }
            }
        }
    }
}
