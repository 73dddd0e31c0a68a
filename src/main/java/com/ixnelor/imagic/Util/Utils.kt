package com.ixnelor.imagic.Util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // The observer reads the latest callback through this state, so passing a new lambda does not
    // re-register it.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        lifecycle.addObserver(observer)
        // Runs when the owner changes or the composable leaves, so events stop reaching a removed
        // screen.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

object Utils {
    /** Opens this app's page in the system settings, where its permissions are granted. */
    fun openSettingsPermission(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A mainland mobile number: 11 digits starting with 1 and a second digit of 3-9. */
    fun isPhone(phone: String) = Regex("^1[3-9]\\d{9}$").matches(phone)

    /** A landline: optional 3-4 digit area code (with or without a dash), then 7-8 digits. */
    fun isFixedPhone(phone: String) = Regex("^(0\\d{2,3}-?)?\\d{7,8}$").matches(phone)

    fun isDigit(text: String) = text.isNotEmpty() && text.all { it.isDigit() }

    fun validateEmail(email: String) = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matches(email)
}
