package com.ixnelor.imagic

import android.app.Application
import com.ixnelor.imagic.ui.main.MineClearLocalData
import kotlinx.coroutines.coroutineScope

class App : Application() {
    companion object {
        /** Unbinds the push client id from the user, then clears the stored session. */
        suspend fun logoutAccount() = coroutineScope { MineClearLocalData()(this) }
    }
}
