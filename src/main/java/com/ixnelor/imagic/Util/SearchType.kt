/*
 * Enumerates the seven search contexts, from Home through Draft.
 */
package com.ixnelor.imagic.Util

enum class SearchType {
    Home,
    Monitor,
    Doc,
    Access,
    UnitInstall,
    UnitMaintain,
    Draft
}
