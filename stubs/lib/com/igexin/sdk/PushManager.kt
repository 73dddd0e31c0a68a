// Stand-in for the Getui push SDK's entry point (com.igexin.sdk.PushManager), which is not served
// by a public Maven repository. Only the members the app calls. initialize gives this install a
// client id (generated once, then kept) and hands it to the app's GTIntentService subclass that
// the manifest declares, by starting it with GTIntentService.ACTION_CLIENT_ID.
package com.igexin.sdk

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.UUID

/** The logger given to setDebugLogger; the SDK writes its log lines to it. */
fun interface IUserLoggerInterface {
    fun log(message: String)
}

class PushManager private constructor() {
    private var logger: IUserLoggerInterface? = null

    fun initialize(context: Context) {
        val ctx = context.applicationContext
        val prefs = ctx.getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE)
        val clientId = prefs.getString("clientid", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("clientid", it).apply() }
        val service = intentService(ctx)
        logger?.log("clientid = $clientId, intent service = ${service?.name}")
        if (service != null) {
            ctx.startService(
                Intent(ctx, service).setAction(GTIntentService.ACTION_CLIENT_ID)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
            )
        }
    }

    fun setDebugLogger(context: Context, logger: IUserLoggerInterface) {
        this.logger = logger
    }

    /** The app's service that extends GTIntentService, as declared in its manifest. */
    private fun intentService(ctx: Context): Class<*>? =
        ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .map { Class.forName(it.name) }
            .firstOrNull { GTIntentService::class.java.isAssignableFrom(it) }

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
