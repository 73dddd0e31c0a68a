/*
 * Opens the detail web screen for one search result. It hides the keyboard, then builds a URL from
 * the record's detailUrl and sn plus the stored USER_ID and USER_TOKEN. It wraps that URL in
 * WebData and navigates with the JSON encoded as one route segment.
 */
package com.ixnelor.imagic.ui.main

import android.net.Uri
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.service.monitor.MonitorRecord
import com.zj.wanandroid.utils.toJson

class SearchELScreenOpenDetail(
    private val keyboard: SoftwareKeyboardController?,
    private val itemModel: MonitorRecord,
    private val navController: NavController
) : (String) -> Unit {
    override fun invoke(it: String) {
        keyboard?.hide()
        var suffix = ""
        // Only type 2 gets the "elevator" suffix; any other type appends nothing before "?sn=".
        when (itemModel.type) {
            2 -> {
                suffix = "elevator"
            }

            else -> {

            }
        }

        val url =
            itemModel.detailUrl + "${suffix}?sn=${itemModel.sn}&id=${DataStoreUtils.readStringData(
                "USER_ID"
            )}&token=${
                DataStoreUtils.readStringData(
                    "USER_TOKEN"
                )
            }"
        val webData =
            WebData(
                url,
                ""
            )
        // Uri.encode escapes the slashes and other reserved characters in the JSON, so the whole
        // payload stays one path segment after "/".
        navController.navigate(
            route = Destinations.ELDetailWebScreen.route + String.format(
                "/%s",
                Uri.encode(webData.toJson())
            )
        )
    }
}
