/*
 * Stand-in for KMPNotifier (com.mmk.kmpnotifier), which no registry here serves: a tap on a pushed
 * notification opens the app with an intent that PushMessagingService marked; this hands its data
 * to the listeners.
 */
package com.mmk.kmpnotifier.extensions

import android.content.Intent
import com.mmk.kmpnotifier.notification.NotifierManager
import com.mmk.kmpnotifier.notification.PushMessagingService

fun NotifierManager.onCreateOrOnNewIntent(intent: Intent?) {
    val extras = intent?.extras ?: return
    if (!extras.getBoolean(PushMessagingService.EXTRA_CLICKED)) return
    val data = extras.keySet().filter { it != PushMessagingService.EXTRA_CLICKED }.associateWith { extras.getString(it) }
    intent.removeExtra(PushMessagingService.EXTRA_CLICKED)
    NotifierManager.listeners.forEach { it.onNotificationClicked(data) }
}
