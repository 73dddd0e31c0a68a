package com.ixnelor.imagic

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

/** Area 3, the Data tab: document list and drafts, view, delete. */
class DocDataTest : AppTestBase() {
    private fun openDataTab() {
        launch(userId = 1)
        waitForText("档案")
        compose.onNodeWithText("档案").performClick()
        waitForText("绿城花园1号楼1号梯")
    }

    @Test
    fun dataTabListsDocumentsAndDrafts() {
        openDataTab()
        compose.onNodeWithText("草稿箱").performClick()
        waitForText("新楼盘草稿")
    }
}
