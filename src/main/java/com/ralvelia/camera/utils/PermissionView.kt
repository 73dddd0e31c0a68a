/*
 * Wraps composable content in a permission check using Accompanist's PermissionRequired. Granted
 * shows content, unavailable shows permissionNotAvailableContent, and not granted shows a dialog.
 * The stored "camera_denied" flag decides both the dialog's message and whether confirming opens
 * the app settings or the system request.
 */
package com.ralvelia.camera.utils

import android.Manifest
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import com.ixnelor.imagic.Util.DataStoreUtils
import com.ixnelor.imagic.Util.Utils
import com.ixnelor.imagic.ui.theme.mainBlueColor

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionView(
    permission: String = Manifest.permission.CAMERA,
    rationale: String = "该功能需要此权限，请打开该权限。",
    permissionNotAvailableContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    // The remembered state survives recomposition, and its status picks which of the three slots
    // PermissionRequired renders.
    val permissionResult = rememberPermissionState(permission)
    val context = LocalContext.current
    PermissionRequired(
        permissionState = permissionResult,
        permissionNotGrantedContent = {
            Rationale(
                if (DataStoreUtils.readBooleanData(
                        "camera_denied", false
                    )
                ) "扫描二维码需要相机权限, 请前往设置授权"
                else rationale,
                onRequestPermission = {
                    // Once denied, the system dialog no longer appears, so send the user to settings
                    if (DataStoreUtils.readBooleanData("camera_denied", false)) {
                        Utils.openSettingsPermission(context)
                    } else {
                        // The state updates after the user answers, which recomposes
                        // PermissionRequired and shows content if access was granted.
                        permissionResult.launchPermissionRequest()
                    }
                }
            )
        },
        permissionNotAvailableContent = permissionNotAvailableContent,
        content = content
    )
}

@Composable
private fun Rationale(text: String, onRequestPermission: () -> Unit) {
    // The flag starts true and is remembered per Rationale instance, so once either button clears
    // it the dialog stays hidden while that composition lives. onDismissRequest is empty, so
    // tapping outside or pressing back never closes it.
    var isShow by remember { mutableStateOf(true) }
    if (isShow) {
        AlertDialog(
            onDismissRequest = {},
            title = { Text("提示") },
            dismissButton = {
                Button(
                    onClick = { isShow = false },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                ) {
                    Text("取消")
                }
            },
            text = { Text(text) },
            confirmButton = {
                Button(
                    onClick = {
                        onRequestPermission()
                        isShow = false
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = mainBlueColor)
                ) {
                    Text("确定")
                }
            }
        )
    }
}
