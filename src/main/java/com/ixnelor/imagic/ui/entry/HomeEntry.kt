/*
 * Picks the first screen: a splash screen until it calls back, then MainScreen if a stored
 * USER_TOKEN is non-empty, otherwise LoginScreen, whose result sets the login state.
 */
package com.ixnelor.imagic.ui.entry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.ui.main.LoginScreen
import com.igexin.sdk.PushManager

@Composable
fun HomeEntry() {
    var isSplash = remember { mutableStateOf(true) }
    var isLogin = remember {
        // The token is read only when this state is first remembered, so later storage changes
        // don't update isLogin.
        mutableStateOf(DataStoreUtils.readStringData("USER_TOKEN").isNotEmpty())
    }
    if (isSplash.value){
        SplashScreen {
            isSplash.value = false
        }
    } else {
        if (isLogin.value){
            MainScreen()
            // These calls sit in the composable body, so they run on every recomposition of this
            // branch.
            PushManager.getInstance().initialize(LocalContext.current)
            PushManager.getInstance().setDebugLogger(LocalContext.current) { }
        } else {
            LoginScreen{
                isLogin.value = it
            }
        }
    }
}
