/*
 * Drives the Mine tab and the push service through Compose semantics nodes and Robolectric
 * shadows, checking both the screen and the stub's in-memory store, BackendStub.db. openMine
 * launches as a seeded user, switches to 我的 and waits for that user's nickname, so each test
 * starts once the user info has arrived. Text fields are addressed by their index in tree order,
 * so type fills them in on-screen order. pickImage registers a PNG under a content uri and answers
 * the app's GET_CONTENT request with it. The push tests build IMIntentService by hand from the
 * intents it receives.
 */
package com.ixnelor.imagic

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.igexin.sdk.GTIntentService
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.push.IMIntentService
import com.ixnelor.imagic.stub.BackendStub
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/** The Mine tab: user info, change password, feedback, settings, about, privacy; push. */
@Config(qualifiers = "w360dp-h800dp") // a phone's height: the default 470dp puts the lower rows under the tab bar
class MineTest : AppTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Reads the stub's live record, so it shows what the app's requests changed. The == against an
     * Int holds because the stub's seed loader turns whole numbers into Int. Throws if no user has
     * the id.
     */
    private fun user(id: Int) = BackendStub.db.users.first { it["id"] == id }
    /**
     * onNodeWithText fails unless exactly one node shows the text, so each label clicked must be
     * unique on screen.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * The i-th editable node in semantics tree order; the indexes shift whenever the screen's
     * fields change.
     */
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction())[i]
    /**
     * Replaces rather than appends, starting at field 0. An empty string clears a field, as
     * feedbackChecksPhoneEmailAndContent does.
     */
    private fun type(vararg texts: String) = texts.forEachIndexed { i, t -> field(i).performTextReplacement(t) }

    /**
     * Returns the scenario for tests that need the activity, such as answering the image picker or
     * finding the WebView.
     */
    private fun openMine(userId: Int = 1): ActivityScenario<MainActivity> = launch(userId).also {
        waitForText("首页")
        click("我的")
        waitForText(user(userId)["nickname"] as String) // the user info has loaded
    }

    @Test
    fun mineShowsTheUserInfo() {
        openMine(2)
        compose.onNodeWithText("张三").assertExists()
        compose.onNodeWithText("维保主管").assertExists()
    }

    @Test
    fun expiredTokenOnMineGoesToLogin() {
        launch(1)
        waitForText("首页")
        // With no tokens, the stub answers every request but login with code 401, so the user-info
        // request sent on opening Mine is refused.
        BackendStub.db.tokens.clear()
        click("我的")
        waitForText("登录过期, 请重新登录")
        waitForText("欢迎登录")
    }

    @Test
    fun logoutClearsTheSessionAndShowsLogin() {
        openMine()
        click("退出登录")
        waitForText("欢迎登录")
        assertEquals("", DataStoreUtils.readStringData("USER_TOKEN"))
    }

    @Test
    fun changePasswordStoresTheNewOneThenLoginAgainTakesIt() {
        openMine()
        click("修改密码")
        waitForText("确认新密码")
        // Old password, new, confirmation. 123456 must be user 1's seeded password, since the stub
        // compares it with the stored one.
        type("123456", "abc999", "abc999")
        click("确定")
        waitForText("更新成功")
        gone("确认新密码")
        // The stub's changePassword wrote the new password straight into the user record.
        assertEquals("abc999", user(1)["password"])
        // Back on Mine the user info reloads; its spinner takes every tap until it is gone.
        waitForLoadingGone()
        click("退出登录")
        waitForText("欢迎登录")
        click("同意")
        // Logging in with the new password shows the stub's login now compares against it.
        type(user(1)["username"] as String, "abc999")
        click("登录")
        waitForText("监控")
    }

    @Test
    fun changePasswordRefusesUnequalNewPasswordsAndAWrongOldOne() {
        openMine()
        click("修改密码")
        waitForText("确认新密码")
        // The two new passwords differ in one character. The app refuses this before any request,
        // and the check at the end confirms that nothing changed.
        type("123456", "abc999", "abc998")
        click("确定")
        waitForText("新密码和确认密码不一致")
        // Waiting for the message to go keeps the next waitForText from matching this one.
        gone("新密码和确认密码不一致")
        type("654321", "abc999", "abc999")
        click("确定")
        // The stub refuses a wrong old password with this message and leaves the record as it was.
        waitForText("原密码错误")
        gone("原密码错误")
        compose.onNodeWithText("确认新密码").assertExists()
        assertEquals("123456", user(1)["password"])
    }

    /** Taps the add tile (the last clickable in the image grid); the picker answers with a PNG's content uri. */
    private fun pickImage(scenario: ActivityScenario<MainActivity>, color: Int): ByteArray {
        // An 8x8 bitmap of one colour, so two picks give different bytes and the upload can be
        // matched to the image that was kept.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // One uri per colour keeps the second registration from replacing the first.
        val uri = Uri.parse("content://media.picker/image/$color")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        // Index size - 1 is the add tile. The picker request is only recorded once it is tapped.
        gridClickables().let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            // Delivers the picked uri as the picker's result to the activity that asked for it.
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        // Lets the grid recompose with the new image before the next count or pick.
        compose.waitForIdle()
        return png
    }

    /**
     * Clickable nodes under a collection, here the image grid: one delete badge per image plus the
     * add tile.
     */
    private fun gridClickables() = compose.onAllNodes(
        hasClickAction() and hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo))
    )

    @Test
    fun feedbackUploadsThePickedImagesThatRemainAndSaves() {
        val scenario = openMine()
        click("意见反馈")
        waitForText("上传截图")
        type("电梯异响", "13800000009", "a@b.com")
        val kept = pickImage(scenario, Color.RED)
        pickImage(scenario, Color.BLUE)
        // Two images plus the add tile make three. With the newest first, index 0 is the blue
        // image's badge, so the red one remains.
        assertEquals(3, gridClickables().fetchSemanticsNodes().size)
        gridClickables()[0].performClick() // the newest image's delete badge
        compose.waitForIdle()
        assertEquals(2, gridClickables().fetchSemanticsNodes().size)
        click("提交")
        waitForText("提交成功")
        gone("上传截图")
        // The feedback the stub appended last. saveFeedback stores the fields as strings and the
        // picture paths as a list.
        val saved = BackendStub.db.feedbacks.last()
        assertEquals(listOf("电梯异响", "13800000009", "a@b.com"), listOf(saved["feedbackContent"], saved["userPhone"], saved["userEmail"]))
        val pics = saved["feedbackPic"] as List<*>
        assertEquals(1, pics.size)
        // The stub keeps each upload's bytes under the path it returned, so equal bytes show that
        // the one saved path is the red PNG's.
        assertArrayEquals(kept, BackendStub.db.files[pics[0]])
    }

    @Test
    fun feedbackChecksPhoneEmailAndContent() {
        openMine()
        click("意见反馈")
        waitForText("上传截图")
        click("提交")
        waitForText("请填写反馈内容/上传问题图片")
        gone("请填写反馈内容/上传问题图片")
        // A seven-digit phone is refused although the content is still empty, so once a phone is
        // given its check runs before the content check.
        field(1).performTextReplacement("1380000")
        click("提交")
        waitForText("请输入有效的手机号")
        gone("请输入有效的手机号")
        // Clears content and phone, so only the email a@b is left to be checked.
        type("", "", "a@b")
        click("提交")
        waitForText("请输入有效的邮箱")
        // No rejected submission reached the stub's store.
        assertEquals(0, BackendStub.db.feedbacks.size)
    }

    @Test
    fun settingsSwitchOffersTheSystemSettings() {
        openMine()
        click("设置")
        waitForText("电梯故障推送")
        // The first clickable toggle on the settings screen is taken as the push switch.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.ToggleableState))[0].performClick()
        waitForText("去设置")
        click("去设置")
        compose.waitForIdle()
        val started = shadowOf(app).nextStartedActivity
        // The expected intent opens this app's page in the system settings, named by a package:
        // uri.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals("package:${app.packageName}", started.dataString)
    }

    @Test
    fun aboutShowsTheVersion() {
        openMine()
        click("设置")
        waitForText("关于我们")
        click("关于我们")
        waitForText("当前版本")
    }

    @Test
    fun privacyPolicyOpensItsPageInTheWebView() {
        val scenario = openMine()
        click("设置")
        waitForText("隐私政策")
        click("隐私政策")
        // Waiting for the settings rows to go shows the page changed; 隐私政策 then remains as its
        // title.
        gone("电梯故障推送")
        compose.onNodeWithText("隐私政策").assertExists()
        scenario.onActivity {
            // single() fails unless exactly one WebView is in the window.
            val web = it.window.decorView.findViewsOfType(WebView::class.java).single()
            assertEquals("http://docs.example:8008/privacy-policy.html", shadowOf(web).lastLoadedUrl)
        }
    }

    @Test
    fun pushClientIdIsBoundToTheLoggedInUser() {
        launch(1)
        waitForText("首页")
        // The test expects the first service started after launch to be IMIntentService.
        val intent = shadowOf(app).nextStartedService
        assertEquals(IMIntentService::class.java.name, intent.component?.className)
        // Runs the service on the same intent the app sent; the client id is read from that
        // intent's extra.
        Robolectric.buildService(IMIntentService::class.java, intent).create().startCommand(0, 1)
        val cid = intent.getStringExtra(GTIntentService.EXTRA_CLIENT_ID)
        // Polls for up to 10 s until the stub's user 1 holds the cid. The stub's bindCid also
        // removes the cid from any other user.
        compose.waitUntil(10_000) { user(1)["cid"] == cid }
    }

    @Test
    fun transmittedMessagePostsANotification() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An empty payload carries no message: nothing is posted.
        Robolectric.buildService(IMIntentService::class.java, Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, ByteArray(0)))
            .create().startCommand(0, 1)
        // Notification id 100 is the one the service is expected to post under.
        assertNull(shadowOf(manager).getNotification(100))
        val payload = """{"title":"电梯故障","body":"1号梯困人","bigText":"1号梯困人"}"""
        Robolectric.buildService(IMIntentService::class.java, Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, payload.toByteArray()))
            .create().startCommand(0, 1)
        // The payload's title and body become the notification's title and text.
        val notification = shadowOf(manager).getNotification(100)
        assertEquals("电梯故障", shadowOf(notification).contentTitle)
        assertEquals("1号梯困人", shadowOf(notification).contentText)
    }
}

/**
 * Searches the view tree depth-first. A matching view is returned without looking into its
 * children, and a non-matching leaf gives an empty list.
 */
private fun <T : android.view.View> android.view.View.findViewsOfType(type: Class<T>): List<T> =
    if (type.isInstance(this)) listOf(type.cast(this)!!)
    else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsOfType(type) } }.orEmpty()
