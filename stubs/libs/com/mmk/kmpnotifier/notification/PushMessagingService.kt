/*
 * Stand-in for KMPNotifier (com.mmk.kmpnotifier), which no registry here serves, over a push
 * service that can't be had. This is where that service reaches the install, as its messaging
 * service would: a new token, or a message sent to a topic the app subscribed to. The message goes
 * to the listeners and, when the configuration asks for it, shows as a notification whose tap
 * opens the app with the message's data.
 */
package com.mmk.kmpnotifier.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class PushMessagingService(private val context: Context) {

    fun onNewToken(token: String) = NotifierManager.newToken(token)

    /** Returns whether the message reached this install: one sent to a topic needs that topic. */
    fun onMessageReceived(topic: String?, title: String?, body: String?, data: PayloadData): Boolean {
        if (topic != null && synchronized(NotifierManager.topics) { topic !in NotifierManager.topics }) return false
        NotifierManager.log("message received")
        NotifierManager.listeners.forEach {
            if (title != null || body != null) it.onPushNotification(title, body)
            it.onPushNotificationWithPayloadData(title, body, data)
        }
        val configuration = NotifierManager.configuration
        if (configuration != null && configuration.showPushNotification && (title != null || body != null)) {
            show(configuration, title, body, data)
        }
        return true
    }

    private fun show(configuration: com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration.Android,
                     title: String?, body: String?, data: PayloadData) {
        val channel = configuration.notificationChannelData
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val systemChannel = NotificationChannel(channel.id, channel.name, NotificationManager.IMPORTANCE_DEFAULT)
            systemChannel.description = channel.description
            channel.soundUri?.let { systemChannel.setSound(Uri.parse(it), AudioAttributes.Builder().build()) }
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(systemChannel)
        }
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        data.forEach { (key, value) -> open.putExtra(key, value.toString()) }
        open.putExtra(EXTRA_CLICKED, true)
        val tap = PendingIntent.getActivity(context, data.hashCode(), open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channel.id)
            .setSmallIcon(configuration.notificationIconResId)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        val manager = NotificationManagerCompat.from(context)
        if (manager.areNotificationsEnabled()) {
            try {
                manager.notify(data.hashCode(), notification)
            } catch (denied: SecurityException) {
                NotifierManager.log("notification not shown: ${denied.message}")
            }
        }
    }

    companion object {
        /** Marks the intent that a tap on a pushed notification opens. */
        const val EXTRA_CLICKED = "kmpnotifier.clicked"
    }
}
