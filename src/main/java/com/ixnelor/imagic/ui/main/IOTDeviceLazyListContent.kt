/*
 * Builds the LazyColumn body for the device screen. It adds one row per device, each drawn by
 * IotDeviceListItem from its index and the shared list state. After the rows it adds one trailing
 * ListEmptyCell whose visibility follows isEmpty.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.ixnelor.imagic.service.iotDevice.IOTDeviceItem
import com.ixnelor.imagic.viewModel.DocViewModel
import com.ixnelor.imagic.widget.ListEmptyCell

/** IOTDeviceScreen 设备列表 LazyColumn 内容：每个设备一项，末尾为空数据提示 */
fun iotDeviceLazyListContent(
    iotList: MutableState<List<IOTDeviceItem>>,
    docVM: DocViewModel,
    navController: NavController,
    isEmpty: MutableState<Boolean>
): LazyListScope.() -> Unit {
    return {
        // The row count comes from the list value read when the builder runs, so 3 devices give
        // rows 0, 1 and 2.
        val size = iotList.value.size
        for (i in 0 until size) {
            // Each row gets only its index and looks the device up in iotList itself.
            item(content = iotDeviceItemContent(i, docVM, navController, iotList))
        }
        // The empty cell is always added last. It shows only while isEmpty is true, and this code
        // never sets that flag.
        item {
            ListEmptyCell(
                isShow = isEmpty.value,
                modifier = Modifier.padding(horizontal = 15.dp)
            )
        }
    }
}

/** One device row of the list: IotDeviceListItem for index i. */
fun iotDeviceItemContent(
    i: Int,
    docVM: DocViewModel,
    navController: NavController,
    iotList: MutableState<List<IOTDeviceItem>>
): @Composable LazyItemScope.() -> Unit = {
    IotDeviceListItem(i, docVM, navController, iotList)
}
