/*
 * Stand-in for KMPNotifier (com.mmk.kmpnotifier), which no registry here serves, over a push
 * service that can't be had. It keeps the listeners, the topics and this install's push token;
 * PushMessagingService is where the push service hands it a message or a new token.
 */
package com.mmk.kmpnotifier.notification

import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration
import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** The data of a pushed message, keyed by name. */
typealias PayloadData = Map<String, *>

object NotifierManager {
    interface Listener {
        fun onNewToken(token: String) {}
        fun onPushNotification(title: String?, body: String?) {}
        fun onPushNotificationWithPayloadData(title: String?, body: String?, data: PayloadData) {}
        fun onNotificationClicked(data: PayloadData) {}
    }

    internal var configuration: NotificationPlatformConfiguration.Android? = null
    internal val listeners = CopyOnWriteArrayList<Listener>()
    internal val topics = mutableSetOf<String>()
    internal var token: String? = null
    private var logger: (String) -> Unit = {}

    /** As the push service does for a new install, this install's first token comes once the app is up. */
    fun initialize(configuration: NotificationPlatformConfiguration) {
        this.configuration = configuration as NotificationPlatformConfiguration.Android
        log("initialized")
        if (token == null) Handler(Looper.getMainLooper()).post { newToken(UUID.randomUUID().toString()) }
    }

    internal fun newToken(token: String) {
        this.token = token
        log("new token")
        listeners.forEach { it.onNewToken(token) }
    }

    fun setLogger(logger: (String) -> Unit) {
        this.logger = logger
    }

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun getPushNotifier(): PushNotifier = pushNotifier

    internal fun log(message: String) = logger(message)

    private val pushNotifier = object : PushNotifier {
        override suspend fun getToken(): String? = synchronized(this@NotifierManager) {
            token ?: UUID.randomUUID().toString().also { token = it }
        }

        override suspend fun subscribeToTopic(topic: String) {
            synchronized(topics) { topics += topic }
            log("subscribed to $topic")
        }
    }
}

interface PushNotifier {
    suspend fun getToken(): String?
    suspend fun subscribeToTopic(topic: String)
}
