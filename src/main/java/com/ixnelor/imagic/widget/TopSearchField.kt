/*
 * Draws a 45dp white search bar whose look depends on searchStyle. Style 1 is an editable
 * pill-shaped text field that sends its text to searchCallBack when the keyboard's Search action
 * fires. Any other value draws a non-editable pill that calls searchCallBack with an empty string
 * when tapped. Optional trailing controls (cancel text, add image, online/offline toggle, and in
 * style 1 a scan button) are turned on by boolean flags, and each sends taps to its own callback.
 * A one-time effect may focus the field and show the keyboard, then fills in the text from
 * SingleInstance.snNumber when that is non-empty.
 */
package com.ixnelor.imagic.widget

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.R
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.Util.clickNoRipple
import com.ixnelor.imagic.ui.theme.placeholderColor

import kotlinx.coroutines.delay

/**
 * needFocus and needScan only take effect with searchStyle 1. Callbacks default to no-ops, so
 * callers pass only those whose flag they enable. searchCallBack has no default because both
 * styles call it.
 */
@Composable
fun TopSearchField(
    placeholderStr: String,
    needAddIcon: Boolean = false,
    needCancel: Boolean = false,
    cancelCallback: () -> Unit = {},
    searchCallBack: (String) -> Unit,
    addCallBack: () -> Unit = {},
    scanCallback: () -> Unit = {},
    stateCallBack: (String) -> Unit = {},
    needChange: Boolean = false,
    needScan: Boolean = false,
    searchStyle: Int = 0,  // 决定整个搜索框的样式的
    needFocus: Boolean = false
) {
    val focusManager = LocalFocusManager.current
    var searchTxt by rememberSaveable { mutableStateOf("") }   // 文本框中内容
    // Uses plain remember, so the label starts again at "在线" after recreation, unlike the saveable
    // searchTxt. Callers learn of changes only through stateCallBack.
    var stateTxt by remember { mutableStateOf("在线") }
    val keyboard = LocalSoftwareKeyboardController.current
    // Attached only to the style 1 text field. requestFocus runs only under the same style check,
    // because requesting focus through an unattached FocusRequester throws.
    val requester = remember { FocusRequester() }
    // Keyed on Unit, so it runs once each time the bar enters composition, not on recomposition or
    // parameter changes.
    LaunchedEffect(Unit) {

        if (searchStyle == 1 && needFocus) {
            // The 500 ms pause comes before the emptiness check, so text restored by
            // rememberSaveable or typed during the pause stops the automatic focus and keyboard.
            delay(500)
            if (searchTxt.isEmpty()) {
                requester.requestFocus()
                keyboard?.show()
            }
        }
        // Runs after the focus step in every style. An empty field may therefore get focus and the
        // keyboard first and then receive this value. It also overwrites any restored query, and
        // in styles other than 1 the value is stored but never shown.
        if(SingleInstance.snNumber.isNotEmpty()){
            searchTxt = SingleInstance.snNumber
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.dp)
    ) {

        // 背景色
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(start = 15.dp, top = 6.dp, end = 15.dp, bottom = if (searchStyle == 1) 0.dp else 6.dp)
                , verticalAlignment = Alignment.CenterVertically
        ) {

            // Style 1 drops the bottom padding, so the field gets 39dp of the 45dp height (45 − 6
            // top). Other styles keep 6dp on both sides, which leaves a 33dp pill.
            if (searchStyle == 1) {
                // weight(1f) gives the field whatever width the cancel, add and toggle controls
                // leave. Edits only update searchTxt. searchCallBack fires only from the Search
                // IME action, after focus is cleared.
                CustomTextField(
                    modifier = Modifier
                        .focusRequester(requester)
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(Color(0xffF5F5F5))
                        .weight(1f)
                    ,
                    leadingIcon = {
                        Icon(
                            painter = painterResource(id = R.drawable.search_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 18.dp, end = 2.dp)
                                .size(15.dp),
                            tint = Color.Unspecified
                        )
                    },
                    trailingIcon = {
                        if (needScan) {
                            // The whole 41 by 45 dp area, including divider and spacers, is the
                            // tap target for scanCallback, not just the 16dp icon.
                            Row (
                                modifier = Modifier
                                    .size(41.dp, 45.dp)
                                    .clickNoRipple {
                                        scanCallback()
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ){
                                Divider(
                                    modifier = Modifier.size(0.5.dp, 18.dp)
                                )
                                Spacer(Modifier.width(10.dp))
                                Icon(
                                    painter = painterResource(id = R.drawable.iot_scan),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp, 15.dp),
                                    tint = Color.Unspecified
                                )
                                Spacer(Modifier.width(15.dp))
                            }
                        }
                    },
                    placeholder = {
                        Text(
                            placeholderStr,
                            color = placeholderColor,
                            fontSize = 15.sp
                        )
                    },
                    value = searchTxt,
                    onValueChange = { text ->
                        searchTxt = text
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            focusManager.clearFocus()
                            searchCallBack(searchTxt)
                        }
                    )
                )
            } else {
                // No text input exists in this branch, so searchTxt is neither shown nor editable
                // here, and the pill works as a button.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .weight(1f)
                ) {
                    // A tap anywhere on the pill calls searchCallBack with an empty string rather
                    // than a query, with no ripple because indication is null.
                    Row(
                        modifier = Modifier
                            .clip(CircleShape)
                            .fillMaxSize()
                            .background(Color(0xffF5F5F5))
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null
                            ) {
                                searchCallBack("")
                            },  // 有圆角啊
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Icon(
                            painter = painterResource(id = R.drawable.search_icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 18.dp, end = 2.dp)
                                .size(15.dp),
                            tint = Color.Unspecified
                        )

                        // The hint is plain text at 16sp in a fixed grey, not the 15sp
                        // placeholderColor placeholder used in style 1.
                        Text(
                            text = placeholderStr,
                            color = Color(0xffC0C2C4),
                            fontSize = 16.sp
                        )
                    }
                }
            }
            // This 4dp gap is always added, even when no trailing control follows.
            Spacer(Modifier.width(4.dp))
            // Cancel only calls cancelCallback. It does not clear searchTxt or focus.
            if (needCancel) {
                Text(
                    text = "取消",
                    modifier = Modifier
                        .padding(start = 7.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            cancelCallback()
                        },
                    fontSize = 16.sp
                )
            }

            // Shown independently of needCancel, so both can appear side by side. Taps go to
            // addCallBack with no local state change.
            if (needAddIcon) {
                Image(
                    painter = painterResource(id = R.drawable.doc_new_add),
                    contentDescription = null,
                    modifier = Modifier
                        .size(45.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                            addCallBack()
                        },
                )
            }

            if (needChange) {
                Spacer(Modifier.width(6.dp))
                // The icon and label share one clickable row, so a tap on either toggles the
                // state.
                Row(
                    modifier = Modifier.clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        // "在线" becomes "离线" and "离线" becomes "在线". stateCallBack receives the new
                        // label, not the old one.
                        stateTxt = if (stateTxt == "离线") "在线" else "离线"
                        stateCallBack(stateTxt)
                    }, verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.iot_state_change),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp, 12.dp)
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = stateTxt,
                        fontSize = 15.sp
                    )
                }
            }
        }
    }
    // 拦截返回键，不做处理
    BackHandler {
    }
}
