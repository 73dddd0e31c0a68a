/*
 * Builds the account and password input section of a lazy list, keeping both values in
 * caller-owned MutableState. Each field hands its edits to a change handler built from configModel
 * and its own state. Focus moves from the account field to the password field through the Next IME
 * action, and the Done action goes to a handler built from keyboard and focusManager. Each field
 * is underlined by a thin separator-coloured divider.
 */
package com.ixnelor.imagic.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixnelor.imagic.service.DocAccess.ImmAccessPlateItem
import com.ixnelor.imagic.ui.theme.separatorColor

/**
 * The state holders are owned by the caller and read on each recomposition, so changes written
 * through the handlers show up in the fields; keyboard may be null.
 */
internal class AccountPasswordItem(private val userName: MutableState<String>, private val configModel: ImmAccessPlateItem, private val userPwd: MutableState<String>, private val keyboard: SoftwareKeyboardController?, private val focusManager: FocusManager) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Section label placed above both fields with a 15dp start inset.
            Text(text = "账号/密码", modifier = Modifier.padding(start = 15.dp, top = 10.dp, bottom = 0.dp), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The account field chains fillMaxWidth() before fillMaxWidth(0.95f), while the
            // password field below uses only the 0.95 fraction, so their widths are set by
            // different modifier chains.
            CustomTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxWidth(0.95f)
                    .height(35.dp), placeholder = {}, value = userName.value,
                onValueChange = AccessActionSheetAppKeyChange(configModel, userName),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text, imeAction = ImeAction.Next
                )
            )
            // Padding comes before background, so the colour fills only the inner width, leaving
            // the line inset 15dp on each side.
            androidx.compose.material.Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 15.dp)
                    .background(separatorColor)
            )
            Spacer(Modifier.height(10.dp))
            // The password field masks its text, asks for a password keyboard, and ends input with
            // Done instead of moving focus on.
            CustomTextField(
                modifier = Modifier
                    .fillMaxWidth(0.95f)
                    .height(35.dp),
                placeholder = {},
                value = userPwd.value,
                onValueChange = AccessActionSheetSecretChange(configModel, userPwd),
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = AccessActionSheetImeAction(keyboard, focusManager)
                )
            )
            androidx.compose.material.Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 15.dp)
                    .background(separatorColor)
            )
        }
    }
}
