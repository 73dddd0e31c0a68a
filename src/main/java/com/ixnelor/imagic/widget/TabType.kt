package com.ixnelor.imagic.widget

/** The data tab's three tabs, in CusTabRow's order. */
enum class TabType {
    TabNewType, TabAccType, TabManageTpe
}
