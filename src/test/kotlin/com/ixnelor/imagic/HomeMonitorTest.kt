package com.ixnelor.imagic

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.client.android.Intents
import com.ixnelor.imagic.stub.BackendStub
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home tab, warning list, web detail and Monitor tab, from the app's start. */
class HomeMonitorTest : AppTestBase() {

    private fun webUrl(scenario: ActivityScenario<MainActivity>): String {
        var url = ""
        // Walks the view tree depth-first: with several WebViews the last one visited wins, and no
        // WebView, or one that has loaded nothing, yields an empty string.
        fun find(v: View) {
            if (v is WebView) url = shadowOf(v).lastLoadedUrl ?: ""
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        // onActivity runs the walk on the main thread, where the views may be read.
        scenario.onActivity { find(it.window.decorView) }
        return url
    }

    @Test
    fun homeShowsFiguresFaultsAndRankingAndPullReloads() {
        launch(userId = 1)
        waitForText("今日故障(10)")
        compose.onNodeWithText("14").assertExists()
        waitForText("2024-06-12 21:15:00")
        // Scrolls until the ranking card is composed; its 查看全部 link follows below it.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("预警记录排名TOP5"))
        waitForText("查看全部")
        // A further elevator, id 15, gives the reload something to show: 15 is expected in place
        // of 14 after the pull.
        BackendStub.db.elevators.add(mutableMapOf("id" to 15, "runDays" to 1, "runCount" to 1))
        // Scrolling to the top first makes the swipe down a pull to refresh.
        compose.onNode(hasScrollAction()).performScrollToIndex(0).performTouchInput { swipeDown() }
        waitForText("15")
    }

    @Test
    fun viewAllOpensWholeRanking() {
        launch(userId = 1)
        waitForText("今日故障(10)")
        // The spinner's overlay would swallow the tap on 查看全部, so it must be gone first.
        waitForLoadingGone()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("查看全部"))
        compose.onNodeWithText("查看全部").performClick()
        waitForText("预警记录排名")
        // The sixth fault code is past the home card's top five.
        waitForText("蹲底")
        compose.onNodeWithText("6").assertExists()
    }

    @Test
    fun tappingFaultOpensDetailPageWithSession() {
        val scenario = launch(userId = 1)
        waitForText("2024-06-12 21:15:00")
        waitForLoadingGone()
        // The row's text holds more than the time, hence the substring match; performScrollTo
        // brings the row on screen before the tap.
        compose.onNodeWithText("2024-06-12 21:15:00", substring = true).performScrollTo().performClick()
        waitForText("监控详情")
        // token-1 is the token launch stored for user 1.
        assertTrue(webUrl(scenario).endsWith("detail/?sn=IOT20240001&id=1&token=token-1"))
    }

    @Test
    fun monitorPagesToTheEndAndOpensDetail() {
        val scenario = launch(userId = 1)
        waitForText("监控")
        compose.onNodeWithText("监控").performClick()
        waitForText("绿城花园1号楼1号梯")
        BackendStub.db.elevators[0]["name"] = "改名电梯"
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitForText("改名电梯")
        // Reaching the bottom, even straight in one jump, asks for page 2, which is empty: the end
        // footer follows the last item.
        compose.waitUntil(10_000) {
            // Jumps straight to index 14 on each pass until the footer shows or 10 s pass.
            compose.onNode(hasScrollAction()).performScrollToIndex(14)
            compose.onAllNodesWithText("已加载全部数据").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("滨江大厦西门扶梯", substring = true).performScrollTo().performClick()
        waitForText("监控详情")
        // The monitor link uses the detail/elevator path, unlike the fault link's detail/, with
        // the device's own sn.
        assertTrue(webUrl(scenario).contains("detail/elevator?sn=IOT20230014&id=1"))
    }

    @Test
    fun monitorWithExpiredSessionReturnsToLogin() {
        launch(userId = 1)
        waitForText("监控")
        // With every token cleared, the stored session no longer matches, so the Monitor tab's
        // request is expected to send the app back to login.
        BackendStub.db.tokens.clear()
        compose.onNodeWithText("监控").performClick()
        waitForText("登录过期")
        waitForText("欢迎登录")
    }

    @Test
    fun searchBarFindsElevatorsByKeywordAndOpensDetail() {
        val scenario = launch(userId = 1)
        waitForText("请输入电梯名称/合同号/SN号")
        waitForLoadingGone()
        compose.onNodeWithText("请输入电梯名称/合同号/SN号").performClick()
        waitForText("取消")
        compose.onNode(hasSetTextAction()).performTextInput("扶梯")
        compose.onNode(hasSetTextAction()).performImeAction()
        waitForText("滨江大厦西门扶梯")
        // No name containing 号梯 remains, so only 扶梯 names are listed.
        compose.onAllNodesWithText("号梯", substring = true).assertCountEquals(0)
        // A keyword that matches nothing empties the list.
        searchFor("无此电梯")
        gone("滨江大厦西门扶梯")
        // Searching 扶梯 again restores the matches; the second one's detail URL carries its own sn.
        searchFor("扶梯")
        waitForText("绿城花园东门扶梯")
        compose.onNodeWithText("绿城花园东门扶梯", substring = true).performClick()
        waitForText("监控详情")
        assertTrue(webUrl(scenario).contains("sn=IOT20230013&id=1"))
    }

    /** From the Data tab, edits the first document and opens its IoT field's device list. */
    private fun openDevicePicker() {
        waitForText("档案")
        compose.onNodeWithText("档案").performClick()
        waitForText("绿城花园1号楼1号梯")
        // The unmerged tree keeps the card's button apart from its name, so the sibling match
        // finds the button.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("绿城花园1号楼1号梯")), useUnmergedTree = true).performClick()
        waitForText("编辑")
        compose.onNodeWithText("编辑").performClick()
        waitForText("物联网设备编号")
        // The field's arrow opens the device list.
        compose.onNode(hasClickAction() and hasParent(hasText("IOT20240001")), useUnmergedTree = true).performClick()
        waitForText("选择物联网设备号")
        // IOT20240006 showing marks the device list as loaded.
        waitForText("IOT20240006")
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    fun formDevicePickerListsDevicesByStateAndFillsField() {
        launch(userId = 1)
        openDevicePicker()
        // The picker opens on one state's devices, and IOT20240003 is absent until the switch is
        // flipped.
        compose.onAllNodesWithText("IOT20240003").assertCountEquals(0)
        // The 在线/离线 switch beside the search field (not a device row's badge).
        compose.onNode(hasClickAction() and hasText("在线") and !hasText("IOT", substring = true)).performClick()
        waitForText("IOT20240003")
        // Picking a device closes the list, back on the form, whose IoT field then shows that
        // device.
        compose.onNodeWithText("IOT20240003").performClick()
        waitForText("保存")
        compose.onNodeWithText("IOT20240003").assertExists()
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    fun scannedCodeSearchesTheDeviceList() {
        // Granting the camera up front lets the scanner start without a permission prompt.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val scenario = launch(userId = 1)
        openDevicePicker()
        // The scan icon inside the search field opens the scanner page, which starts the scanner.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction()), useUnmergedTree = true).performClick()
        // First the device list must leave the screen, then the scanner must have been started for
        // a result.
        compose.waitUntil(60_000) { compose.onAllNodesWithText("选择物联网设备号").fetchSemanticsNodes().isEmpty() }
        // peek leaves the request queued, so the next block can still take it with
        // nextStartedActivityForResult.
        compose.waitUntil(60_000) { var started = false; scenario.onActivity { started = shadowOf(it).peekNextStartedActivityForResult() != null }; started }
        // The host hands the scanner's result back as an activity result.
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "IOT20240006"))
        }
        // Back on the device list, the code fills the search field and only its device is listed.
        compose.waitUntil(60_000) {
            // Two nodes show the code, the search field and the device's row, and IOT20240002
            // being gone proves the list was filtered.
            compose.onAllNodesWithText("IOT20240006").fetchSemanticsNodes().size == 2 &&
                compose.onAllNodesWithText("IOT20240002").fetchSemanticsNodes().isEmpty()
        }
    }
}
