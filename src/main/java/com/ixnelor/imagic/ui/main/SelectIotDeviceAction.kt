/*
 * A click handler written as a function object: it writes the chosen device's serial into the
 * current document input model, then pops the back stack.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ixnelor.imagic.service.iotDevice.IOTDeviceItem
import com.ixnelor.imagic.viewModel.DocViewModel

internal class SelectIotDeviceAction(private val index : Int,
                                     private val docVM : DocViewModel,
                                     private val navController : NavController,
                                     private val iotList : MutableState<List<IOTDeviceItem>>) : () -> Unit {
    override fun invoke() {
        val iotDeviceItem : IOTDeviceItem = iotList.value[index]
        val inputModel = docVM.currentDocInputModel
        // When currentDocInputModel is null nothing is written, but navigation still pops.
        inputModel?.inputStr = iotDeviceItem.sn // 设置选中后的 sn
        navController.popBackStack()
    }
}
