/*
 * Checks the Data tab's document list and its 草稿箱 drafts as user 1: listing, keyword search,
 * read-only viewing, and deletion after a confirm dialog. Each result is verified on screen and in
 * BackendStub.db. openDataTab returns only once the list has loaded. openDocSheet reaches a card's
 * "..." button through the name shown beside it.
 */
package com.ixnelor.imagic

import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixnelor.imagic.stub.BackendStub
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config

/** Area 3, the Data tab: document list and drafts, view, delete. */
@Config(qualifiers = "w400dp-h2400dp")
class DocDataTest : AppTestBase() {
    /**
     * The first seeded document: its name showing marks the list as loaded, and it is the card the
     * tests act on.
     */
    private val doc1 = "绿城花园1号楼1号梯"

    fun openDataTab() {
        launch(userId = 1)
        waitForText("档案")
        compose.onNodeWithText("档案").performClick()
        waitForText(doc1)
    }

    /** Taps a document card's "..." button, which opens the edit/delete sheet. */
    fun openDocSheet(name: String) {
        // Matches the clickable node that has a sibling showing [name]; in the unmerged tree the
        // button and the name are separate nodes.
        compose.onNode(hasClickAction() and hasAnySibling(hasText(name)), useUnmergedTree = true).performClick()
        waitForText("编辑")
    }

    @Test
    fun dataTabListsDocumentsAndDrafts() {
        openDataTab()
        compose.onNodeWithText("草稿箱").performClick()
        waitForText("新楼盘草稿")
    }

    @Test
    fun searchButtonFindsDocumentsThenDraftsByKeyword() {
        openDataTab()
        compose.onNodeWithText("请输入项目名称/合同号/网关ID").performClick()
        waitForText("取消")
        compose.onNode(hasSetTextAction()).performTextInput("滨江")
        compose.onNode(hasSetTextAction()).performImeAction()
        waitForText("滨江大厦1号楼1号梯")
        // The other project's name must be absent even as a substring, so the list was filtered.
        assert(compose.onAllNodesWithText(doc1, substring = true).fetchSemanticsNodes().isEmpty())
        // A found document and a found draft are each deleted from the search list after confirming.
        openDocSheet("滨江大厦1号楼1号梯")
        compose.onNodeWithText("删除").performClick()
        waitForText("确定要删除此档案吗?")
        compose.onNodeWithText("确定").performClick()
        gone("滨江大厦1号楼1号梯")
        assert(BackendStub.db.elevators.none { it["name"] == "滨江大厦1号楼1号梯" })
        // A keyword that matches nothing empties the list, for documents as for drafts below.
        searchFor("无此档案")
        // 滨江大厦1号楼2号梯 also contains 滨江, so its disappearance shows the new keyword replaced the old
        // one.
        gone("滨江大厦1号楼2号梯")
        compose.onNodeWithText("取消").performClick()
        // Back on the Data tab its list reloads; the loading overlay takes taps until it is in.
        waitForLoadingGone()
        compose.onNodeWithText("草稿箱").performClick()
        waitForText("新楼盘草稿")
        compose.onNodeWithText("请输入备注").performClick()
        waitForText("取消")
        compose.onNode(hasSetTextAction()).performTextInput("新楼盘")
        compose.onNode(hasSetTextAction()).performImeAction()
        waitForText("新楼盘草稿")
        // The first 删除 belongs to the first draft in the results.
        compose.onAllNodesWithText("删除").onFirst().performClick()
        waitForText("确定要删除此草稿吗?")
        compose.onNodeWithText("确定").performClick()
        waitUntil { BackendStub.db.drafts.none { it["draftName"] == "新楼盘草稿" } }
        // 待补充 finds a second draft, then a keyword matching nothing removes it from the list.
        searchFor("待补充")
        waitForText("待补充SN")
        searchFor("无此草稿")
        gone("待补充SN")
    }

    @Test
    fun tappingADocumentOpensItReadOnly() {
        openDataTab()
        // Tapping the card itself, not its sheet, opens the document.
        compose.onNodeWithText(doc1).performClick()
        waitForText("电梯基本信息")
        compose.onNodeWithText("F20230001").assertExists()
        // The absence of 复制 is the sign the document opened read-only.
        assert(compose.onAllNodesWithText("复制").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun deleteDocumentAfterConfirm() {
        openDataTab()
        openDocSheet(doc1)
        compose.onNodeWithText("删除").performClick()
        waitForText("确定要删除此档案吗?")
        compose.onNodeWithText("确定").performClick()
        waitUntil { BackendStub.db.elevators.none { it["id"] == 1 } }
        gone(doc1)
    }

    @Test
    fun deleteDraftAfterConfirm() {
        openDataTab()
        compose.onNodeWithText("草稿箱").performClick()
        waitForText("新楼盘草稿")
        compose.onAllNodesWithText("删除").onFirst().performClick()
        waitForText("确定要删除此草稿吗?")
        compose.onNodeWithText("确定").performClick()
        gone("新楼盘草稿")
        assertNull(BackendStub.db.drafts.find { it["draftName"] == "新楼盘草稿" })
    }
}
