/*
 * Enumerates six selection states a maintainer entry can take.
 */
package com.ixnelor.imagic.Util

enum class MaintainerSelType {
    MaintainerSelEdit,
    MaintainerSelNew,
    MaintainerSelCancel,
    MaintainerSelSure,
    MaintainerUnSel,
    MaintainerSelDele
}
