/*
 * Checks the two start paths: with no user the login screen follows the splash, and with user 1
 * the main screen shows its bottom tabs.
 */
package com.ixnelor.imagic

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Test

class StartTest : AppTestBase() {
    @Test
    fun cleanStartShowsLoginAfterSplash() {
        launch()
        waitForText("欢迎登录")
        compose.onNodeWithText("登录").assertIsDisplayed()
    }

    @Test
    fun storedTokenShowsMainScreenWithBottomBar() {
        launch(userId = 1)
        waitForText("监控")
        compose.onNodeWithText("首页").assertIsDisplayed()
        compose.onNodeWithText("我的").assertIsDisplayed()
    }
}
