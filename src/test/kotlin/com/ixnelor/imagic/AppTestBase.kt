package com.ixnelor.imagic

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.Util.SingleInstance
import com.ixnelor.imagic.stub.BackendStub
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/** Starts the real MainActivity against the backend stand-in, which every test shares. */
@RunWith(AndroidJUnit4::class)
abstract class AppTestBase {
    /**
     * Outside the Compose rule: when a test ends, runs what the main looper still holds (Compose's
     * apply of snapshot changes among it) before the host clears the looper for the next test. A
     * dropped apply would leave Compose never idle in the tests after it.
     */
    @get:Rule(order = 0)
    val drainMainLooper = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() = try { base.evaluate() } finally { shadowOf(Looper.getMainLooper()).idle() }
        }
    }

    /** Code that effects run after a network or DataStore reply goes on on the main thread, as on a device. */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule(effectContext = MainThreadTestDispatcher())

    /** Each test is a fresh start: the stand-in's records and the app's process-wide state. */
    @Before
    fun resetBackend() {
        BackendStub.reset()
        SingleInstance.resetSnNumber()
        SingleInstance.isClickSearch = false
        SingleInstance.clearUpData()
        SingleInstance.copyDocItem = null
    }

    /** Launches the app; with a user id, a session of that user is stored first, as after a login. */
    fun launch(userId: Int? = null): ActivityScenario<MainActivity> {
        DataStoreUtils.init(ApplicationProvider.getApplicationContext())
        if (userId != null) {
            BackendStub.db.tokens["token-$userId"] = userId
            DataStoreUtils.saveSyncStringData("USER_TOKEN", "token-$userId")
            DataStoreUtils.saveSyncStringData("USER_ID", "$userId")
        }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** Waits up to 10 s for [cond], read under the stand-in's lock so its records hold still. */
    fun waitUntil(cond: () -> Boolean) = compose.waitUntil(10_000) { synchronized(BackendStub.db) { cond() } }

    /** Waits up to 10 s until no node shows [text]. */
    fun gone(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Waits until no loading spinner shows: its overlay takes every tap. */
    fun waitForLoadingGone() = compose.waitUntil(60_000) {
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty()
    }

    /** Replaces the text of the screen's one search field with [keyword] and submits it. */
    fun searchFor(keyword: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(keyword)
        compose.onNode(hasSetTextAction()).performImeAction()
    }

    fun waitForText(text: String, timeoutMillis: Long = 60_000) = try {
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        throw AssertionError("'$text' not shown in:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
    }

    companion object {
        init {
            System.setProperty("imagic.baseUrl", BackendStub.start())
        }
    }
}
