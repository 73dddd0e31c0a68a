package com.ixnelor.imagic.ui.main

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.ixnelor.imagic.Util.SingleInstance
import com.ralvelia.camera.utils.PermissionView

/**
 * Route "ScannerPage": once the camera permission is granted, opens the code scanner; a read code
 * goes into SingleInstance.snNumber (IOTDeviceScreen searches it), then the page goes back.
 */
@Composable
fun ScannerScreen(navController: NavController) {
    val launcher = rememberLauncherForActivityResult(ScanContract()) { result ->
        result.contents?.let { SingleInstance.snNumber = it }
        navController.popBackStack()
    }
    PermissionView {
        LaunchedEffect(Unit) {
            launcher.launch(ScanOptions())
        }
    }
}
