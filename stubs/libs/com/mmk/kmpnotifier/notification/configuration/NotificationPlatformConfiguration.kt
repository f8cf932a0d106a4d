/*
 * Stand-in for KMPNotifier (com.mmk.kmpnotifier), which no registry here serves, over a push
 * service that can't be had: the platform settings that NotifierManager.initialize takes.
 */
package com.mmk.kmpnotifier.notification.configuration

sealed class NotificationPlatformConfiguration {
    /** How pushed messages show on Android: the small icon, its colour and the channel. */
    class Android(
        val notificationIconResId: Int,
        val notificationIconColorResId: Int? = null,
        val notificationChannelData: NotificationChannelData = NotificationChannelData(),
        val showPushNotification: Boolean = true,
    ) : NotificationPlatformConfiguration() {
        class NotificationChannelData(
            val id: String = "DEFAULT_NOTIFICATION_CHANNEL_ID",
            val name: String = "General",
            val description: String = "",
            val soundUri: String? = null,
        )
    }
}
