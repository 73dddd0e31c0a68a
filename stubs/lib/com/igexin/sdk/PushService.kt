// Stand-in for the Getui push SDK's push service (com.igexin.sdk.PushService), which is not served
// by a public Maven repository. The app subclasses it and declares the subclass in its manifest;
// the stand-in's push channel needs no running service, so it binds nothing.
package com.igexin.sdk

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class PushService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
