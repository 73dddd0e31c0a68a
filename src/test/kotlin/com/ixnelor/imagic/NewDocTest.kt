package com.ixnelor.imagic

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.ixnelor.imagic.stub.BackendStub
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.annotation.Config

/** Area 3, the new-document form: add, edit, drafts, copy and paste. */
@Config(qualifiers = "w400dp-h2400dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class NewDocTest : AppTestBase() {
    private val doc1 = "绿城花园1号楼1号梯"

    private fun openDataTab() {
        launch(userId = 1)
        waitForText("档案")
        compose.onNodeWithText("档案").performClick()
        waitForText(doc1)
    }

    private fun editDoc1() {
        compose.onNode(hasClickAction() and hasAnySibling(hasText(doc1)), useUnmergedTree = true).performClick()
        waitForText("编辑")
        compose.onNodeWithText("编辑").performClick()
        waitForText("保存")
    }

    private fun openDraft(name: String) {
        compose.onNodeWithText("草稿箱").performClick()
        waitForText(name)
        compose.onNodeWithText(name).performClick()
        waitForText("新增档案")
    }

    private fun field(placeholder: String) =
        compose.onNode(hasSetTextAction() and hasAnyDescendant(hasText(placeholder)), useUnmergedTree = true)

    private fun waitUntil(cond: () -> Boolean) = compose.waitUntil(10_000, cond)

    /** Lets the form's toast timer (2 s, on its own thread) run out before the test ends. */
    private fun settle() {
        Thread.sleep(2500)
        compose.waitForIdle()
    }

    @Test
    fun addDocumentFromDraftSubmitsInsertEle() {
        openDataTab()
        openDraft("新楼盘草稿")
        field("请输入出厂编号").performTextInput("F2024NEW")
        field("选择物联网设备编号").performTextInput("IOT2024NEW")
        compose.onNodeWithText("确定").performClick()
        waitUntil { BackendStub.db.elevators.any { it["factoryNumber"] == "F2024NEW" && it["name"] == "新城小区1号梯" } }
        settle()
    }

    @Test
    fun missingRequiredFieldShowsMessage() {
        openDataTab()
        openDraft("新楼盘草稿")
        compose.onNodeWithText("确定").performClick()
        waitForText("出厂编号不能为空")
        settle()
    }

    @Test
    fun editDocumentSavesUpdateEle() {
        openDataTab()
        editDoc1()
        compose.onNode(hasSetTextAction() and hasText(doc1)).performTextReplacement("绿城花园新名称")
        compose.onNodeWithText("保存").performClick()
        waitUntil { BackendStub.db.elevators.any { it["id"] == 1 && it["name"] == "绿城花园新名称" } }
        settle()
    }

    @Test
    fun openDraftAndSaveItAgainAsDraft() {
        openDataTab()
        openDraft("待补充SN")
        compose.onNodeWithText("南湖公寓2号梯").assertExists()
        compose.onNode(hasClickAction() and hasAnySibling(hasText("确定")) and !hasText("确定") and !hasText("取消"),
            useUnmergedTree = true).performClick()
        waitForText("存为草稿")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("补充后草稿")
        compose.onAllNodesWithText("确定").onLast().performClick()
        waitUntil { BackendStub.db.drafts.any { it["id"] == 2 && it["draftName"] == "补充后草稿" } }
        settle()
    }

    @Test
    fun copyDocumentAndPasteIntoDraft() {
        openDataTab()
        editDoc1()
        compose.onNodeWithText("复制").performClick()
        waitForText("复制成功")
        compose.onNodeWithText("取消").performClick()
        compose.onNodeWithText("取消").performClick()
        waitForText("草稿箱")
        openDraft("待补充SN")
        compose.onNodeWithText("粘贴").performClick()
        waitForText("IOT20240001")
        settle()
    }
}
