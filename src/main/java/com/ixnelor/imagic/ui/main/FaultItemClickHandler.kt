/*
 * Opens the web detail page for a tapped fault. It builds a URL from the item's detailUrl, the
 * serial number and the stored user id and token, then navigates there with the URL packed as
 * encoded JSON.
 */
package com.ixnelor.imagic.ui.main

import android.net.Uri

import androidx.navigation.NavController

import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.Util.Destinations
import com.ixnelor.imagic.service.WebData
import com.ixnelor.imagic.service.home.HomeFaultItem
import com.zj.wanandroid.utils.toJson

class FaultItemClickHandler(
    private val newFaultItem : HomeFaultItem,
    private val navController : NavController,
){
    operator fun invoke(sn : String) {
        // Type 2 adds an "elevator" suffix, so sn "A1" gives detailUrl +
        // "elevator?sn=A1&id=…&token=…". Other types append the query directly.
        val baseUrl = newFaultItem.detailUrl + when (newFaultItem.type) {
            2 -> "elevator"
            else -> ""
        } + "?sn=" + sn + "&id=" + DataStoreUtils.readStringData(
            "USER_ID"
        ) + "&token=" + DataStoreUtils.readStringData("USER_TOKEN")
        // The JSON is URI-encoded so it fits in the single route segment after "/".
        navController.navigate(route =Destinations.ELDetailWebScreen.route + "/%s".format(Uri.encode(
            WebData(
                baseUrl,
                ""
            ).toJson()
        )))
    }
}
