/*
 * Runs the login flow as a suspend function: after a one-second pause it calls login, and only if
 * that succeeds does it ask for user info. Both view model callbacks clear the loading flag and,
 * on failure, show the error tips with a message. A successful user info call saves or blanks the
 * remembered credentials, then navigates to the home route and reports success through
 * loginSuccessNav.
 */
package com.ixnelor.imagic.ui.main

import androidx.navigation.NavController
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.login.LoginViewModel
import com.ixnelor.imagic.service.mine.UserInfoViewModel
import kotlinx.coroutines.delay

suspend fun loginAndLoadUserInfo(
    loginVm: LoginViewModel,
    userInfoVm: UserInfoViewModel,
    isLoadingDelegate: androidx.compose.runtime.MutableState<Boolean>,
    isShowErrorTipsDelegate: androidx.compose.runtime.MutableState<Boolean>,
    errorMsgDelegate: androidx.compose.runtime.MutableState<String>,
    navController: NavController?,
    loginSuccessNav: (Boolean) -> Unit,
    isRememberDelegate: androidx.compose.runtime.MutableState<Boolean>,
    userNameDelegate: androidx.compose.runtime.MutableState<String>,
    passwordDelegate: androidx.compose.runtime.MutableState<String>,
) {
    delay(1000)
    // Set only inside the login callback; the check below reads it right after login returns.
    var loggedIn = false
    loginVm.login { isSuccess, errorMsg ->
        isLoadingDelegate.value = false
        loggedIn = isSuccess
        if (!isSuccess) {
            isShowErrorTipsDelegate.value = true
            // A null message still shows the tips, with empty text.
            errorMsgDelegate.value = errorMsg ?: ""
        }
    }
    // A failed login stops here, so its message stays on screen.
    if (!loggedIn) return
    userInfoVm.userInfo { isSuccess, errorMsg, useInfoResrResponse ->
        isLoadingDelegate.value = false
        if (isSuccess) {
            // Remembered credentials are cleared when "remember me" is off
            DataStoreUtils.saveSyncStringData("USER_REM_NAME", if (isRememberDelegate.value) userNameDelegate.value else "")
            DataStoreUtils.saveSyncStringData("USER_REM_PWD", if (isRememberDelegate.value) passwordDelegate.value else "")
            // The value written equals isRememberDelegate.value, whichever branch runs.
            DataStoreUtils.saveSyncBooleanData("USER_REM_ISREMEM", if (isRememberDelegate.value) isRememberDelegate.value else false)
            // With a null controller no navigation happens here, but loginSuccessNav still
            // receives true.
            navController?.navigate(Destinations.HomeScreen.route)
            loginSuccessNav(true)
        } else errorMsg?.let {
            isShowErrorTipsDelegate.value = true
            errorMsgDelegate.value = it
        }
    }
}
