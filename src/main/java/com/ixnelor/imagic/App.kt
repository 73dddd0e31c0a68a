package com.ixnelor.imagic

import android.app.Application
import com.ixnelor.imagic.ui.main.MineClearLocalData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class App : Application() {
    companion object {
        /**
         * Unbinds the push client id from the user, then clears the stored session; on the main
         * thread, where the caller goes on to navigate.
         */
        suspend fun logoutAccount() = withContext(Dispatchers.Main) { MineClearLocalData()(this) }
    }
}
