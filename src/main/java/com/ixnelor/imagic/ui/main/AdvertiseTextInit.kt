/*
 * Invoking this object creates a new Compose string state, starting empty, on each call.
 */
package com.ixnelor.imagic.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object AdvertiseTextInit : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }

}
