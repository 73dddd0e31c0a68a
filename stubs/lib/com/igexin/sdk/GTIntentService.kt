/*
 * Stand-in for the Getui push SDK's GTIntentService (not served by any registry): a Service that
 * hands each intent it is started with to the callback its extras name.
 */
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
        intent?.getStringExtra(EXTRA_CLIENT_ID)?.let { onReceiveClientId(this, it) }
        intent?.getByteArrayExtra(EXTRA_PAYLOAD)?.let { onReceiveMessageData(this, GTTransmitMessage(it)) }
        if (intent?.hasExtra(EXTRA_PID) == true) onReceiveServicePid(this, intent.getIntExtra(EXTRA_PID, 0))
        intent?.getStringExtra(EXTRA_TITLE)?.let {
            val message = GTNotificationMessage(it, intent.getStringExtra(EXTRA_CONTENT))
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) onNotificationMessageClicked(this, message)
            else onNotificationMessageArrived(this, message)
        }
        return START_NOT_STICKY
    }

    open fun onReceiveServicePid(context: Context?, pid: Int) {}
    open fun onReceiveClientId(context: Context?, clientId: String?) {}
    open fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {}
    open fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {}
    open fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {}

    companion object {
        const val EXTRA_CLIENT_ID = "clientId"
        const val EXTRA_PAYLOAD = "payload"
        const val EXTRA_PID = "pid"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_CLICKED = "clicked"
    }
}
