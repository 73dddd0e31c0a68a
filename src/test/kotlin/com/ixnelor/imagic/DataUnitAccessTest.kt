package com.ixnelor.imagic

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

/** Area 4: the Data tab's units (install, maintenance) and access platforms. */
class DataUnitAccessTest : AppTestBase() {

    private fun openTab(tab: String) {
        launch(userId = 1)
        waitForText("档案")
        compose.onNodeWithText("档案").performClick()
        waitForText(tab)
        compose.onNodeWithText(tab).performClick()
    }

    @Test
    fun unitListsShowInstallAndMaintenanceUnits() {
        openTab("单位管理")
        waitForText("杭州安装工程公司")
        compose.onNodeWithText("维保").performClick()
        waitForText("杭州维保服务公司")
    }
}
