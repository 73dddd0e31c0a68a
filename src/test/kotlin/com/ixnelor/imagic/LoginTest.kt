/*
 * Drives the login screen with no stored session: consent buttons, empty-field checks, a wrong
 * password and a successful login, checked on screen and in DataStore. login taps 同意 before
 * typing, fills only the non-empty values, then taps 登录.
 */
package com.ixnelor.imagic

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.stub.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTestBase() {
    private fun login(name: String, password: String) {
        // Without a user id no session is stored, so the app opens on login.
        launch()
        waitForText("欢迎登录")
        compose.onNodeWithText("同意").performClick()
        val fields = compose.onAllNodes(hasSetTextAction())
        if (name.isNotEmpty()) fields[0].performTextInput(name)
        if (password.isNotEmpty()) fields[1].performTextInput(password)
        compose.onNodeWithText("登录").performClick()
    }

    @Test
    fun loginStoresTokenLoadsUserInfoAndShowsMainScreen() {
        login("admin", "123456")
        waitForText("监控")
        val token = DataStoreUtils.readStringData("USER_TOKEN")
        assertEquals(1, BackendStub.db.tokens[token])
        assertEquals("1", DataStoreUtils.readStringData("USER_ID"))
    }

    @Test
    fun wrongPasswordShowsTheBackendMessageAndStaysOnLogin() {
        login("admin", "wrong")
        waitForText("用户名或密码错误")
        // The failed attempt leaves USER_TOKEN empty.
        assertTrue(DataStoreUtils.readStringData("USER_TOKEN").isEmpty())
    }

    @Test
    fun emptyFieldsAreRefusedBeforeAnyRequest() {
        login("", "123456")
        waitForText("请输入账号")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("admin")
        // Clears the password that login typed, so the second tap fails on the password instead.
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        compose.onNodeWithText("登录").performClick()
        waitForText("请输入密码")
    }

    @Test
    fun decliningPrivacyAsksAgainThenShowsTheConsent() {
        launch()
        waitForText("欢迎登录")
        compose.onNodeWithText("暂不同意").performClick()
        waitForText("去同意")
        compose.onNodeWithText("去同意").performClick()
        // 暂不同意 showing exactly once means the consent prompt is back.
        assertEquals(1, compose.onAllNodesWithText("暂不同意").fetchSemanticsNodes().size)
    }
}
