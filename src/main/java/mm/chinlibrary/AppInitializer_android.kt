package mm.chinlibrary

import android.net.Uri
import com.mmk.kmpnotifier.notification.NotifierManager
import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration

fun onApplicationStartPlatformSpecific() {
    // android.resource URIs look the id up inside the named package, so that package must
    // contain this raw sound resource: the app's own.
    val uri = Uri.parse("android.resource://mm.chinlibrary/" + R.raw.custom_notification_sound)
    NotifierManager.initialize(
        NotificationPlatformConfiguration.Android(
            notificationIconResId = R.mipmap.ic_launcher,
            notificationChannelData = NotificationPlatformConfiguration.Android.NotificationChannelData(soundUri = uri.toString()),
            showPushNotification = true
        )
    )
}
