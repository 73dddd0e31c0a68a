/* Stand-in for the Getui push SDK's PushService (not served by any registry): an empty Service. */
package com.igexin.sdk

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class PushService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
