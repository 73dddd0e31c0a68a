/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no public registry serves: only the
 * members the app calls. initialize() hands this install's client id to the app's GTIntentService
 * subclass declared in the manifest, as the SDK's own service would; nothing is sent anywhere.
 */
package com.igexin.sdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.UUID

fun interface IUserLoggerInterface {
    fun log(message: String)
}

class PushManager private constructor() {
    private var logger: IUserLoggerInterface? = null

    fun initialize(context: Context) {
        val prefs = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE)
        val clientId = prefs.getString("cid", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("cid", it).apply() }
        val services = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SERVICES).services.orEmpty()
        val receiver = services.firstOrNull {
            GTIntentService::class.java.isAssignableFrom(Class.forName(it.name))
        } ?: return
        logger?.log("initialize: client id $clientId -> ${receiver.name}")
        context.startService(
            Intent().setClassName(context, receiver.name).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
        )
    }

    fun setDebugLogger(context: Context, logger: IUserLoggerInterface) {
        this.logger = logger
    }

    companion object {
        private val instance = PushManager()
        fun getInstance() = instance
    }
}
