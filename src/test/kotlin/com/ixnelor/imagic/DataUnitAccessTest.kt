package com.ixnelor.imagic

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.ixnelor.imagic.stub.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config

/** Area 4: the Data tab's units (install, maintenance) and access platforms. */
@Config(qualifiers = "w400dp-h1400dp")
class DataUnitAccessTest : AppTestBase() {

    /**
     * Launches with a stored session for user 1, goes to 档案, then to [tab], and returns once
     * [wait] shows, so every caller starts on a loaded list.
     */
    private fun openTab(tab: String, wait: String) {
        launch(userId = 1)
        waitForText("档案")
        compose.onNodeWithText("档案").performClick()
        waitForText(tab)
        compose.onNodeWithText(tab).performClick()
        waitForText(wait)
    }

    /**
     * Takes the last match, so a label that also shows on the list beneath a dialog or sheet, such
     * as 维保, 删除 or 确定, resolves to the last node in the tree.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text).onLast().performClick()

    /** Clickable icons without text: the "+" of the search bar, then each card's "more". */
    private fun icon(index: Int) = compose.onAllNodes(hasClickAction() and SemanticsMatcher("untitled") {
        // A node counts as untitled only when it has neither Text nor EditableText, so text
        // buttons and input fields are left out and the index counts icons alone, in tree order.
        SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config
    })[index].performClick()

    /**
     * Only nodes with a set-text action count, so picker rows that take no typing never shift the
     * index.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /**
     * Returns the first record whose name key equals [name], or null; after a delete, null is the
     * proof that the record is gone.
     */
    private fun unit(list: List<Map<String, Any?>>, name: String) = list.find { it["name"] == name }

    /** Deletes through the open more-actions sheet, confirms, and checks the row and the record are gone. */
    private fun deleteAfterConfirmation(name: String, list: List<Map<String, Any?>>) {
        click("删除")
        waitForText("确定要删除这个条目吗?")
        click("确定")
        gone(name)
        // The list is passed in, so the same check serves installUnits and maintenanceUnits.
        assertNull(unit(list, name))
    }

    @Test
    fun unitListsShowInstallAndMaintenanceUnits() {
        // The 安装 list is the default view: its seeded unit and licence number show without a tap,
        // while maintenance units need the 维保 switch.
        openTab("单位管理", "杭州安装工程公司")
        compose.onNodeWithText("TS3133001-2026").assertExists()
        click("维保")
        waitForText("杭州维保服务公司")
        compose.onNodeWithText("057188000001").assertExists()
    }

    @Test
    fun unitListsPageToTheEndAndPullToRefresh() {
        val lists = mapOf("安装" to BackendStub.db.installUnits, "维保" to BackendStub.db.maintenanceUnits)
        // Each kind gets 12 more units, ids 100 to 111, named kind plus 0 to 11, so 11 is the last
        // one checked below.
        lists.forEach { (kind, list) -> repeat(12) { list.add(mutableMapOf("id" to 100 + it, "name" to "${kind}单位$it")) } }
        openTab("单位管理", "杭州安装工程公司")
        for (kind in lists.keys) {
            // The 安装 list is already open; only for 维保 is the switch tapped, and its seeded unit
            // is awaited so the swipes act on the new list.
            if (kind == "维保") { click("维保"); waitForText("杭州维保服务公司") }
            // Page 2 loads as its last row scrolls in, so the list moves in short steps; page 3 is empty.
            compose.waitUntil(60_000) {
                // Each pass swipes 200 px up from the middle over 500 ms, then looks for the end
                // footer; waitUntil repeats the pair until the footer shows or 60 s pass.
                compose.onNode(hasScrollAction()).performTouchInput { swipeUp(centerY, centerY - 200f, 500) }
                compose.onAllNodesWithText("已加载全部数据").fetchSemanticsNodes().isNotEmpty()
            }
            // The last added unit proves the final page was rendered, not only the footer.
            compose.onNodeWithText("${kind}单位11").assertExists()
        }
        // One pull, last: a refresh that ends within a frame leaves the indicator pulled, so later
        // flings would refresh again and race the page loads.
        BackendStub.db.maintenanceUnits[0]["name"] = "维保改名"
        // Scrolling to index 0 first makes the downward swipe a pull rather than a scroll; the
        // renamed seeded unit can only show after a reload.
        compose.onNode(hasScrollAction()).performScrollToIndex(0).performTouchInput { swipeDown() }
        waitForText("维保改名")
    }

    @Test
    fun addInstallUnitChecksRequiredFieldsPicksCitySavesAndListsIt() {
        openTab("单位管理", "杭州安装工程公司")
        icon(0)
        waitForText("新增安装单位")
        // Submitting the empty form first checks that the name error appears before anything is
        // saved.
        click("确定")
        waitForText("安装单位名称不能为空")
        field(0).performTextInput("苏州安装公司")
        field(1).performTextInput("TS3132009-2028")
        // The address is set only through the region picker; confirmed as it opens, it is expected
        // to give 北京市/北京市/东城区.
        click("请选择省/市/区")
        waitForText("北京市")
        click("确定")
        waitForText("北京市/北京市/东城区")
        click("确定")
        gone("新增安装单位")
        waitForText("苏州安装公司")
        // The licenseNumber and fullAddress keys show where the form's licence field and picked
        // region end up in the saved record.
        val saved = unit(BackendStub.db.installUnits, "苏州安装公司")!!
        assertEquals("TS3132009-2028", saved["licenseNumber"])
        assertEquals("北京市/北京市/东城区", saved["fullAddress"])
    }

    @Test
    fun editInstallUnitUpdatesTheBackend() {
        openTab("单位管理", "杭州安装工程公司")
        // Index 1 is the first card's more button, here 杭州安装工程公司.
        icon(1)
        waitForText("编辑")
        click("编辑")
        // The seeded contact name showing proves the form was filled from the record before field
        // 2, the contact name, is replaced.
        waitForText("周明")
        field(2).performTextReplacement("周亮")
        click("保存")
        waitUntil { unit(BackendStub.db.installUnits, "杭州安装工程公司")!!["contactName"] == "周亮" }
        assertEquals("周亮", unit(BackendStub.db.installUnits, "杭州安装工程公司")!!["contactName"])
    }

    @Test
    fun deleteInstallUnitAfterConfirmation() {
        openTab("单位管理", "杭州安装工程公司")
        icon(1)
        deleteAfterConfirmation("杭州安装工程公司", BackendStub.db.installUnits)
    }

    @Test
    fun addMaintenanceUnitWithAMaintainerGroup() {
        openTab("单位管理", "杭州安装工程公司")
        click("维保")
        waitForText("杭州维保服务公司")
        // On the 维保 list, index 0 is again the search bar's "+".
        icon(0)
        waitForText("新增维保单位")
        field(0).performTextInput("苏州维保公司")
        field(1).performTextInput("051288000009")
        // The new group 组1 starts with empty fields, so the next 确定 fails on the group's name
        // rather than on the unit's.
        click("添加维保人员")
        waitForText("组1")
        click("确定")
        waitForText("组1维保人员姓名不能为空")
        // The picker rows (省/市/区, 性别) take no typing: after the four unit fields and 详细地址 come
        // the group's name and phone.
        field(5).performTextInput("钱进")
        field(6).performTextInput("13700000009")
        click("请选择性别")
        // 女 must still show on the form after the picker closes.
        click("女")
        compose.onNodeWithText("女").assertExists()
        click("确定")
        waitUntil { unit(BackendStub.db.maintenanceUnits, "苏州维保公司") != null }
        val saved = unit(BackendStub.db.maintenanceUnits, "苏州维保公司")!!
        val people = BackendStub.db.maintenancePeople.filter { it["maintenanceunitId"] == saved["id"] }
        assertEquals(listOf("钱进"), people.map { it["name"] })
        // Picking 女 is stored as sex false.
        assertEquals(false, people[0]["sex"])
        gone("新增维保单位")
        waitForText("苏州维保公司")
    }

    @Test
    fun editMaintenanceUnitRemovesAMaintainer() {
        openTab("单位管理", "杭州安装工程公司")
        click("维保")
        waitForText("杭州维保服务公司")
        icon(1)
        click("编辑")
        // The seeded unit has two groups, so 组2 showing means the form is filled.
        waitForText("组2")
        // Untitled clickables: the city arrow and overlay, then each group's delete, sex arrow, sex overlay.
        icon(5)
        click("保存")
        waitForText("单位管理")
        assertEquals(listOf("王强"), BackendStub.db.maintenancePeople.filter { it["maintenanceunitId"] == 1 }.map { it["name"] })
    }

    @Test
    fun deleteMaintenanceUnitAfterConfirmation() {
        openTab("单位管理", "杭州安装工程公司")
        click("维保")
        waitForText("杭州维保服务公司")
        icon(1)
        deleteAfterConfirmation("杭州维保服务公司", BackendStub.db.maintenanceUnits)
    }

    @Test
    fun accessListShowsEachElevatorsPlatform() {
        openTab("接入平台", "绿城花园1号楼1号梯")
        compose.onNodeWithText("市电梯监管平台").assertExists()
        // Only the first 未接入 needs to exist; other unconnected elevators may show it too.
        compose.onAllNodesWithText("未接入")[0].assertExists()
    }

    @Test
    fun connectElevatorToAPlatform() {
        // This elevator starts unconnected (accessPlatformType 0), so its card offers 立即接入.
        openTab("接入平台", "滨江大厦1号楼1号梯")
        compose.onAllNodesWithText("立即接入")[0].performClick()
        // The list shows the platform too; the sheet's grid adds the second one.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("省物联网平台").fetchSemanticsNodes().size == 2 }
        // The last match is the sheet's grid entry, not the list's.
        click("省物联网平台")
        waitForText("设备编码")
        click("确定")
        waitForText("设备编码不能为空")
        field(0).performTextInput("DEV-0002")
        click("确定")
        waitForText("接入成功")
        // Elevator 2 now carries platform 2, the id the test expects for 省物联网平台.
        assertEquals(2, BackendStub.db.elevators.find { it["id"] == 2 }!!["accessPlatformType"])
    }

    @Test
    fun connectToThePreselectedPlatformChecksThenSendsItsFirstParameterSet() {
        openTab("接入平台", "滨江大厦1号楼1号梯")
        compose.onAllNodesWithText("立即接入")[0].performClick()
        // The sheet opens on a preselected platform whose first parameter set shows at least
        // fields 0 to 3, 注册代码 among them.
        waitForText("注册代码")
        // A required parameter never typed in blocks the upload.
        listOf("user-a", "pwd-a").forEachIndexed { i, text -> field(i).performTextInput(text) }
        click("确定")
        waitForText("注册代码不能为空")
        // The refused upload leaves elevator 2 unconnected.
        assertEquals(0, BackendStub.db.elevators.find { it["id"] == 2 }!!["accessPlatformType"])
        gone("注册代码不能为空")
        // Fields 2 and 3 take the register and rescue codes; fields 0 and 1 keep user-a and pwd-a.
        listOf("REG-0002", "R-2").forEachIndexed { i, text -> field(i + 2).performTextInput(text) }
        click("确定")
        waitForText("接入成功")
        val e = BackendStub.db.elevators.find { it["id"] == 2 }!!
        assertEquals(1, e["accessPlatformType"])
        // The map must be exactly these three keys, so the values typed into fields 0 and 1 are
        // not part of platformData.
        assertEquals(mapOf("isNew" to "new", "registerCode" to "REG-0002", "rescueCode" to "R-2"), e["platformData"])
    }

    @Test
    fun connectToAPlatformWithoutParameterSets() {
        // Platform 3 has an empty platformParams list, so the sheet asks for no input and the
        // first 确定 succeeds.
        BackendStub.db.platforms.add(mutableMapOf("platformId" to 3, "platformName" to "无参平台", "platformParams" to mutableListOf<Any>()))
        openTab("接入平台", "滨江大厦1号楼1号梯")
        compose.onAllNodesWithText("立即接入")[0].performClick()
        waitForText("无参平台")
        click("无参平台")
        click("确定")
        waitForText("接入成功")
        assertEquals(3, BackendStub.db.elevators.find { it["id"] == 2 }!!["accessPlatformType"])
    }

    @Test
    fun cancelAccessAfterConfirmation() {
        openTab("接入平台", "绿城花园1号楼1号梯")
        // The first 取消接入 belongs to elevator 1, 绿城花园1号楼1号梯, which starts connected.
        compose.onAllNodesWithText("取消接入")[0].performClick()
        waitForText("确定要删除此条接入吗?")
        click("确定")
        waitForText("取消接入成功")
        assertEquals(0, BackendStub.db.elevators.find { it["id"] == 1 }!!["accessPlatformType"])
    }

    @Test
    fun accessRecordShowsPlatformAndParameters() {
        openTab("接入平台", "绿城花园1号楼1号梯")
        compose.onAllNodesWithText("接入记录")[0].performClick()
        // The record sheet shows a stored value together with its 注册代码 label.
        waitForText("31103301002024000001")
        compose.onNodeWithText("注册代码").assertExists()
    }

    @Test
    fun operationRecordsListTheGatewaysRecords() {
        openTab("接入平台", "绿城花园1号楼1号梯")
        compose.onAllNodesWithText("运行记录")[0].performClick()
        // The records list is loaded once an entry reading 上报故障 shows.
        waitForText("上报故障")
    }

    /**
     * From the list's search bar: a keyword search on submit over one more page of records than
     * fits, paged to the end and scrolled back to the top.
     */
    private fun search(placeholder: String, keyword: String, shown: String, hidden: String, records: MutableList<MutableMap<String, Any?>>, pageSize: Int) {
        // For 上海 with pageSize 10 this adds 上海0 to 上海9, ids 100 to 109, alongside the seeded match
        // 上海电梯安装公司.
        repeat(pageSize) { records.add(mutableMapOf("id" to 100 + it, "name" to "$keyword$it")) }
        // Tapping the placeholder opens the search screen, which is ready once 取消 shows.
        compose.onNodeWithText(placeholder).performClick()
        waitForText("取消")
        compose.onNode(hasSetTextAction()).performTextInput(keyword)
        compose.onNode(hasSetTextAction()).performImeAction()
        waitForText(shown)
        // A load fires as the last row scrolls in, so the list moves in short steps.
        compose.waitUntil(60_000) {
            compose.onNode(hasScrollAction()).performTouchInput { swipeUp(centerY, centerY - 200f, 500) }
            compose.onAllNodesWithText("已加载全部数据").fetchSemanticsNodes().isNotEmpty()
        }
        // The last added record, keyword plus pageSize - 1, proves the last page was rendered.
        compose.onNodeWithText("$keyword${pageSize - 1}").assertExists()
        compose.onNode(hasScrollAction()).performScrollToIndex(0)
        // Back at the top, the seeded non-match must appear nowhere, so it was filtered out rather
        // than scrolled away.
        assertEquals(0, compose.onAllNodesWithText(hidden).fetchSemanticsNodes().size)
    }

    @Test
    fun searchInstallUnitsByKeywordThenDeleteOne() {
        openTab("单位管理", "杭州安装工程公司")
        search("请输入安装单位名称/姓名", "上海", "上海电梯安装公司", "杭州安装工程公司", BackendStub.db.installUnits, 10)
        // On the search results, index 0 is the first result's more button.
        icon(0)
        deleteAfterConfirmation("上海电梯安装公司", BackendStub.db.installUnits)
    }

    @Test
    fun searchMaintenanceUnitsByNameThenEditOpensFilledForm() {
        openTab("单位管理", "杭州安装工程公司")
        click("维保")
        waitForText("杭州维保服务公司")
        search("请输入维保单位名称/姓名", "广州", "广州维保站", "杭州维保服务公司", BackendStub.db.maintenanceUnits, 10)
        icon(0)
        click("编辑")
        waitForText("组1")
        // The found unit's stored number inside an editable field shows the form was filled from
        // the search result.
        compose.onNode(hasSetTextAction() and hasText("02088000003")).assertExists()
    }

    @Test
    fun searchAccessPlatformsByKeywordThenCancelAccess() {
        openTab("接入平台", "绿城花园1号楼1号梯")
        // Elevators are searched with a page size of 20.
        search("请输入项目名称/网关ID", "绿城", "绿城花园1号楼1号梯", "滨江大厦1号楼1号梯", BackendStub.db.elevators, 20)
        click("取消接入")
        waitForText("确定要删除此条接入吗?")
        click("确定")
        waitForText("取消接入成功")
        assertEquals(0, BackendStub.db.elevators.find { it["id"] == 1 }!!["accessPlatformType"])
    }
}
