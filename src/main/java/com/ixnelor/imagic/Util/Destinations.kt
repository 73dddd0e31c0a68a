/*
 * Defines a closed set of screen identifiers, each a singleton object holding one fixed route
 * string, plus separate top-level route strings declared as plain vals outside the sealed class.
 */
package com.ixnelor.imagic.Util

/**
 * Because the class is sealed, every screen is one of the objects below, so a when over
 * Destinations can be exhaustive without an else branch.
 */
sealed class Destinations(val route:String) {
    object HomeScreen : Destinations("HomeScreen")
    object MonitorScreen : Destinations("MonitorScreen")
    object DataScreen : Destinations("DataScreen")
    object MineScreen : Destinations("MineScreen")
    object ChangePwdScreen : Destinations("ChangePwdScreen")
    object LoginScreen : Destinations("LoginScreen")
    object SearchELScreen : Destinations("SearchELScreen")
    object AccessRecord: Destinations("AccessRecord")
    object OperationRecord: Destinations("OperationRecord")
    /**
     * A route string need not match its object name: this one adds a Screen suffix, and
     * ScannerScreen and AboutScreen below use different words, so match on route values, not
     * names.
     */
    object UnitInstall: Destinations("UnitInstallScreen")
    object UnitMaintain: Destinations("UnitMaintainScreen")
    object WarningList: Destinations("WarningListScreen")
    object NewDocScreen: Destinations("NewDocScreen")


    object FeedbackScreen: Destinations("FeedbackScreen")

    object IOTDeviceScreen: Destinations("IOTDeviceScreen")

    object ELDetailWebScreen: Destinations("ELDetailWebScreen")

    object PrivicyScreen: Destinations("PrivicyScreen")

    object  SettingScreen: Destinations("SettingScreen")

    object  ScannerScreen: Destinations("ScannerPage")
    object  AboutScreen: Destinations("AboutUSScreen")
}

//导航图主屏幕路由
val  ROOT_ROUTER = "root"
//登录图路由
val  LOGIN_ROUTER = "login"
//主页路由
val HOME_ROUTE = "home"
//监控页路由
val MONITOR_ROUTER = "monitor"
//资料页路由
val  DOCUMENT_ROUTER = "document"
//我的页路由
val  MINE_ROUTER = "mine"
