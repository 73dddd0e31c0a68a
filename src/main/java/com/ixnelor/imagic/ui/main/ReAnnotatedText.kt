/*
 * Shows the login view model's reAnnotatdText as plain, non-clickable text at 15 sp.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ixnelor.imagic.service.login.LoginViewModel

@Composable
fun ReAnnotatedText(loginVm: LoginViewModel) {
    Text(
        text = loginVm.reAnnotatdText,
        fontSize = 15.sp,
    )
}
