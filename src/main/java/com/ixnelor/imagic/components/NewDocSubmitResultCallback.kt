package com.ixnelor.imagic.components

import androidx.navigation.NavController
import com.ixnelor.imagic.viewModel.DocViewModel

internal class NewDocSubmitResultCallback(
    /*internal final*/ val `$docVM`: DocViewModel,
    /*internal final*/ val `$navController`: NavController
) : Function2<Boolean, String, Unit> {
    override fun invoke(
        option: Boolean,
        str: String
    ) {
        // 请求结束，设置界面状态
        this.`$docVM`.updateLoading(false)
        // Loading is off in both cases. On success the screen is popped and the add-new data
        // cleared; on failure str is shown.
        if (option) {
            this.`$navController`.popBackStack()
            this.`$docVM`.clearAddnewDocData()
        } else {
            showToast(this.`$docVM`, str)
        }
    }
}
