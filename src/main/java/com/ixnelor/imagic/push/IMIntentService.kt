/*
 * Handles callbacks from the push SDK's intent service. A transparent message payload is decoded
 * as UTF-8, parsed by Gson into a PushModel and shown as a high-importance notification; tapping
 * it restarts MainActivity in a fresh task. The client id that the SDK reports is uploaded through
 * PushViewModel, while notification-message arrivals and clicks are only logged.
 */
package com.ixnelor.imagic.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.gson.Gson
import com.ixnelor.imagic.MainActivity
import com.ixnelor.imagic.R
import com.ixnelor.imagic.service.Push.PushModel
import com.ixnelor.imagic.service.Push.PushViewModel
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

import kotlin.text.Charsets

class IMIntentService: GTIntentService() {
    override fun onReceiveServicePid(context: Context?, pid: Int) {
        super.onReceiveServicePid(context, pid)

    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        super.onReceiveMessageData(context, msg)
        val payload  = msg?.payload?.toString(Charsets.UTF_8)
        Log.i("kkk", "onReceiveMessageData: $payload")

        // A payload that is empty or not JSON gives no message to show.
        val pushModel = runCatching { Gson().fromJson(payload, PushModel::class.java) }.getOrNull() ?: return

        val intent = Intent(this,MainActivity::class.java)
        // NEW_TASK lets a service start an activity, and CLEAR_TASK removes any existing task, so
        // MainActivity opens as its only screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Every push uses request code 0 and an identical intent, so the system returns the same
        // PendingIntent each time.
        val pi = PendingIntent.getActivity(this,0,intent, PendingIntent.FLAG_MUTABLE)
        // This runs on every message. Registering an existing channel id again keeps the
        // importance it first got.
        val channelId = createNotificationChannel("high_system", "服务提醒", NotificationManager.IMPORTANCE_HIGH)
        val notification: Notification? = channelId?.let {
            NotificationCompat.Builder(this, it)
                .setContentTitle(pushModel.title)
                .setContentText(pushModel.body)
                .setContentIntent(pi)
                .setSmallIcon(R.drawable.app_icon)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(NotificationCompat.BigTextStyle().bigText(pushModel.body))
                .setAutoCancel(true)
                .build()
        }
        val manager = NotificationManagerCompat.from(this)
        if (notification != null) {
            // With the fixed id 100, each new push replaces the notification already shown instead
            // of adding another.
            manager.notify(100, notification)
        }
    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        super.onReceiveClientId(context, clientId)
        Log.i("kkk", "onReceiveClientId: $clientId")
        // A null client id throws here. A new PushViewModel is built on each call.
        PushViewModel().uploadCid(clientId!!)
    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        Log.i("kkk", "onNotificationMessageArrived: ${msg?.title} ${msg?.content}")
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        Log.i("kkk", "onNotificationMessageClicked: ")
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun createNotificationChannel(channelID: String, channelNAME: String, level: Int): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            val channel = NotificationChannel(channelID, channelNAME, level)
            // Passing null makes the channel silent, even though it has high importance.
            channel.setSound(null, null)
            channel.enableLights(true) //开启指示灯，如果设备有的话。
            channel.enableVibration(true) //开启震动
            channel.setShowBadge(true) //设置显示角标
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET //锁屏时不显示
            channel.setBypassDnd(true) //设置绕过免打扰模式
            manager.createNotificationChannel(channel)
            return channelID
        }else{
              return null
        }
    }
}
