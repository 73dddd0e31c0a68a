package com.ixnelor.imagic

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.ixnelor.imagic.stub.BackendStub
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.annotation.Config

/** Area 3, the new-document form: add, edit, drafts, copy and paste. */
@Config(qualifiers = "w400dp-h2400dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class NewDocTest : AppTestBase() {
    /**
     * editDocumentSavesUpdateEle expects this document to have id 1 in the stub's store.
     */
    private val doc1 = "绿城花园1号楼1号梯"

    private fun openDataTab() {
        launch(userId = 1)
        waitForText("档案")
        compose.onNodeWithText("档案").performClick()
        waitForText(doc1)
    }

    private fun editDoc1() {
        // The clickable node beside the name in the unmerged tree is the row's tap target; in the
        // merged tree the text would be folded into it.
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

    /**
     * An editable node with the placeholder among its unmerged descendants. onNode fails if none
     * or several match.
     */
    private fun field(placeholder: String) =
        compose.onNode(hasSetTextAction() and hasAnyDescendant(hasText(placeholder)), useUnmergedTree = true)

    /** Taps the picker arrow of the form field that shows [text] (its value or placeholder). */
    private fun arrow(text: String) = compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction()
        and (hasText(text) or hasAnyDescendant(hasText(text)))), useUnmergedTree = true).performClick()

    /** Taps each [option] in turn in the open sheet, then its 确定 (the last one on screen). */
    private fun pick(vararg option: String) {
        // An option's text can also show elsewhere, for instance in the field behind the sheet, so
        // the first match is taken.
        option.forEach { waitForText(it); compose.onAllNodesWithText(it).onFirst().performClick() }
        // The form's own 确定 is also on screen; the sheet's comes later in the tree.
        compose.onAllNodesWithText("确定").onLast().performClick()
    }

    /** Fills the two fields the draft lacks and submits the form; returns the stored record. */
    private fun submit(): Map<String, Any?> {
        field("请输入出厂编号").performTextInput("F2024PICK")
        field("选择物联网设备编号").performTextInput("IOT2024PICK")
        compose.onNodeWithText("确定").performClick()
        // The record appears in the stub's elevators only once the app's request has been handled,
        // so the test waits for it.
        waitUntil { BackendStub.db.elevators.any { it["factoryNumber"] == "F2024PICK" } }
        settle()
        return BackendStub.db.elevators.first { it["factoryNumber"] == "F2024PICK" }
    }

    /** Lets the form's toast timer (2 s, on its own thread) run out before the test ends. */
    private fun settle() {
        // This waits in real time, not on the test clock, because the timer runs on its own
        // thread; 2.5 s leaves 0.5 s to spare.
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
        // The name comes from the draft, so the submit carried the draft's fields along with the
        // two typed ones.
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
        // The editable node showing doc1 is the name field.
        compose.onNode(hasSetTextAction() and hasText(doc1)).performTextReplacement("绿城花园新名称")
        compose.onNodeWithText("保存").performClick()
        // The stub's updateDoc changes the existing record in place, keeping id 1.
        waitUntil { BackendStub.db.elevators.any { it["id"] == 1 && it["name"] == "绿城花园新名称" } }
        settle()
    }

    @Test
    fun openDraftAndSaveItAgainAsDraft() {
        openDataTab()
        openDraft("待补充SN")
        compose.onNodeWithText("南湖公寓2号梯").assertExists()
        // The tappable next to 确定 that is neither 确定 nor 取消 opens the save-as-draft dialog.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("确定")) and !hasText("确定") and !hasText("取消"),
            useUnmergedTree = true).performClick()
        waitForText("存为草稿")
        // A tap on the dialog's title keeps it open.
        compose.onNodeWithText("存为草稿", useUnmergedTree = true).performClick()
        compose.onNodeWithText("存为草稿", useUnmergedTree = true).assertExists()
        // The last editable node is the dialog's name input.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("补充后草稿")
        compose.onAllNodesWithText("确定").onLast().performClick()
        // The stub's saveDraft updates the draft whose id the form sent, so draft 2 keeps its id
        // under the new name.
        waitUntil { BackendStub.db.drafts.any { it["id"] == 2 && it["draftName"] == "补充后草稿" } }
        settle()
    }

    @Test
    fun copyDocumentAndPasteIntoDraft() {
        openDataTab()
        editDoc1()
        compose.onNodeWithText("复制").performClick()
        waitForText("复制成功")
        // The two 取消 leave the edit form and then the detail, back to the list that shows 草稿箱.
        compose.onNodeWithText("取消").performClick()
        compose.onNodeWithText("取消").performClick()
        waitForText("草稿箱")
        openDraft("待补充SN")
        compose.onNodeWithText("粘贴").performClick()
        // IOT20240001 comes from doc1, so the paste filled the draft with the copied document.
        waitForText("IOT20240001")
        settle()
    }

    @Test
    fun optionPickersFillTheirFields() {
        openDataTab()
        openDraft("新楼盘草稿")
        // A field is found by the value it shows, here the draft's model.
        arrow("IM-3000"); pick("IM-5000")
        field("请选择层").performClick()
        waitForText("请选择层站门")
        // The first three nodes showing 3, one per column, set floor, station and door to 3.
        listOf(0, 1, 2).forEach { compose.onAllNodesWithText("3")[it].performClick() }
        pick()
        arrow("1000kg"); pick("1350kg")
        arrow("1.75m/s"); pick("2.0m/s")
        arrow("杭州项目部"); pick("示例集团", "华南分公司")
        compose.onNode(hasSetTextAction() and hasText("华南分公司")).assertExists()
        // Only the province is picked, yet the field shows the city and district filled in as
        // well.
        arrow("浙江省杭州市西湖区"); pick("北京市")
        compose.onNode(hasSetTextAction() and hasText("北京市/北京市/东城区")).assertExists()
        arrow("选择设备安装单位"); pick("上海电梯安装公司")
        val e = submit()
        // organizationId and installUnitId are Ints because the stub stores reference fields as
        // numbers. The other values are kept as the strings sent, with no units.
        assertEquals(listOf("IM-5000", "3", "3", "3", "1350", "2.0", 3, "北京市/北京市/东城区", 2),
            listOf("model", "floor", "station", "door", "rateLoad", "rateSpeed", "organizationId", "fullAddress", "installUnitId").map { e[it] })
    }

    @Test
    fun datePickerKeepsTheDayWithinAShorterMonth() {
        openDataTab()
        openDraft("新楼盘草稿")
        arrow("选择出厂日期")
        waitForText("请选择日期")
        // The sheet's scrollable lists: the last is taken as the day column and the one before it
        // as the month.
        val lists = compose.onAllNodes(hasScrollToIndexAction(), useUnmergedTree = true)
        val n = lists.fetchSemanticsNodes().size
        // Day 31, then February: the chosen day must fall back to February's last.
        lists[n - 1].performScrollToNode(hasText("31"))
        compose.onNodeWithText("31").performClick()
        lists[n - 2].performScrollToNode(hasText("2"))
        compose.onAllNodesWithText("2").onFirst().performClick()
        pick()
        // Confirmed without a change, the install date keeps its default of today.
        arrow("选择设备安装日期"); pick()
        // For February, lengthOfMonth() is 28 or 29, so the day 31 that was picked must come back
        // as the 28th or 29th.
        val feb = YearMonth.now().withMonth(2)
        val e = submit()
        assertEquals("$feb-${feb.lengthOfMonth()}", e["leaveFactoryDate"])
        assertEquals(LocalDate.now().toString(), e["deviceInstallDate"])
    }

    @Test
    fun maintenanceUnitPickerDeletesAndChoosesAUnit() {
        openDataTab()
        openDraft("新楼盘草稿")
        arrow("杭州维保服务公司")
        waitForText("广州维保站")
        // Each unit row is its name, then its edit and delete icons: the last tappable is 广州维保站's delete.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("广州维保站"))).onLast().performClick()
        // The stub's unit delete also removes that unit's people and drops references to it from
        // elevators and drafts.
        waitUntil { BackendStub.db.maintenanceUnits.none { it["id"] == 3 } }
        pick("上海维保中心")
        compose.onNode(hasSetTextAction() and hasText("上海维保中心")).assertExists()
        // 上海维保中心 is unit 2 in the stub's seed.
        assertEquals(2, submit()["maintenanceUnitId"])
    }

    @Test
    fun maintainerPickerAddsEditsAndDeletesPeople() {
        openDataTab()
        openDraft("新楼盘草稿")
        arrow("刘洋")
        waitForText("选择维保人员")
        compose.onNodeWithText("新建组件").performClick()
        field("请输入人员姓名").performTextInput("李雷")
        field("请输入联系电话").performTextInput("13700000008")
        pick()
        // The new person belongs to unit 1, the draft's maintenance unit.
        waitUntil { BackendStub.db.maintenancePeople.any { it["name"] == "李雷" && it["maintenanceunitId"] == 1 } }
        waitForText("李雷")
        // Each person row holds three icons (select, edit, delete), rows in the order 王强, 刘洋, 李雷.
        val icons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("王强")), useUnmergedTree = true)
        // Index 1 is 王强's edit icon: 0 is select, 1 edit and 2 delete.
        icons[1].performClick()
        compose.onNode(hasSetTextAction() and hasText("13700000001")).performTextReplacement("13700000009")
        pick()
        waitUntil { BackendStub.db.maintenancePeople.any { it["id"] == 1 && it["phone"] == "13700000009" } }
        // Editing only the phone must leave sex true.
        assertEquals(true, BackendStub.db.maintenancePeople.first { it["id"] == 1 }["sex"])
        waitForText("13700000009")
        // Index 5 is 刘洋's delete icon, the third icon of the second row.
        icons[5].performClick()
        waitUntil { BackendStub.db.maintenancePeople.none { it["id"] == 2 } }
        // Nine icons become six once 刘洋 is gone, and index 3 is then 李雷's select icon.
        waitUntil { icons.fetchSemanticsNodes().size == 6 }
        icons[3].performClick()
        pick()
        compose.onNode(hasSetTextAction() and hasText("李雷")).assertExists()
        settle()
    }
}
