/*
 * Renders the login view model's annotated text and turns a tap on an annotated span into page
 * data for the privacy dialog.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.service.login.LoginViewModel

@Composable
fun PrivacyClickableText(
    loginVm: LoginViewModel,
    webDataDelegate: androidx.compose.runtime.MutableState<WebData>,
    showPrivicyDelegate: androidx.compose.runtime.MutableState<Boolean>,
) {
    ClickableText(text = loginVm.annotatdText, onClick = { offset ->
        loginVm.tags.forEach { tag ->
            // "tag1" links to the privacy policy, any other tag to the user agreement
            loginVm.annotatdText
                .getStringAnnotations(tag, start = offset, end = offset)
                .firstOrNull()
                ?.let { webDataDelegate.value = WebData(it.item, if (tag == "tag1") "隐私政策" else "用户协议"); showPrivicyDelegate.value = true }
        }
    })
}
