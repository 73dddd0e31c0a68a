// Stand-in for the Getui push SDK's callback service (com.igexin.sdk.GTIntentService), which is
// not served by a public Maven repository. The app subclasses it and declares the subclass in its
// manifest. The SDK starts that service with an intent naming the event; the base class hands the
// event to the callback the app overrides: the client id (from PushManager.initialize) to
// onReceiveClientId, a transmitted message's payload (as the push channel delivers it) to
// onReceiveMessageData.
package com.igexin.sdk

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

abstract class GTIntentService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_CLIENT_ID -> onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID))
            ACTION_MESSAGE_DATA -> onReceiveMessageData(this, GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)))
        }
        return START_NOT_STICKY
    }

    open fun onReceiveServicePid(context: Context?, pid: Int) {}

    open fun onReceiveClientId(context: Context?, clientId: String?) {}

    open fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {}

    open fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {}

    open fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {}

    companion object {
        const val ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID"
        const val ACTION_MESSAGE_DATA = "com.igexin.sdk.action.MESSAGE_DATA"
        const val EXTRA_CLIENT_ID = "clientid"
        const val EXTRA_PAYLOAD = "payload"
    }
}
