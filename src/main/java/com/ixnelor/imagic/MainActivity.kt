/*
 * Sets up a Compose screen drawn edge to edge. The window stops fitting system windows and the
 * system bars turn transparent with dark icons. DataStoreUtils gets this activity, and HomeEntry
 * is wrapped in ProvideWindowInsets so it can read bar sizes.
 */
package com.ixnelor.imagic

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.ui.entry.HomeEntry

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false lets content draw behind the status and navigation bars, so layouts must
        // pad themselves using the insets provided below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {

            val systemUiController = rememberSystemUiController()
            DataStoreUtils.init(this@MainActivity)
            val useDarkIcons = true
           systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = useDarkIcons)

            ProvideWindowInsets { HomeEntry() }
        }
    }
}
