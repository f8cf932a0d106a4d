package mm.chinlibrary

import com.mmk.kmpnotifier.notification.NotifierManager
import com.mmk.kmpnotifier.notification.PayloadData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import mm.chinlibrary.network.api.TokenManager

object AppInitializer {
    /**
     * SupervisorJob keeps one failed launch from cancelling this scope or any other work started
     * in it.
     */
    val scope = CoroutineScope(SupervisorJob())

    fun onApplicationStart() {
        onApplicationStartPlatformSpecific()

        // Subscribe to the shared users topic.
        scope.launch {
            // Runs in the background, so the listener below is registered without waiting for the
            // subscription.
            NotifierManager.getPushNotifier().subscribeToTopic("users")
        }
        NotifierManager.also {
            // Library log messages are discarded.
            it.setLogger { message ->
            }
        }.addListener(object : NotifierManager.Listener {
            /**
             * Push notification callback with title and body.
             */
            override fun onPushNotification(title: String?, body: String?) {
                super.onPushNotification(title, body)

            }

            /**
             * Push notification callback with title, body and data payload.
             * Stores the "point" value from the payload when it is a number.
             */
            override fun onPushNotificationWithPayloadData(
                title: String?,
                body: String?,
                data: PayloadData
            ) {
                super.onPushNotificationWithPayloadData(title, body, data)
                // Going through toString accepts numbers and text alike: 7 or "7" stores 7, while
                // 7.0, "7.5" or a missing key stores nothing.
                data["point"]?.toString()?.toIntOrNull()?.let {
                    TokenManager.setPoint(it)
                }
            }

            /**
             * Platform push notification token callback.
             */
            override fun onNewToken(token: String) {
                TokenManager.setTokenFireBase(token)
            }

            /**
             * Notification clicked callback.
             */
            override fun onNotificationClicked(data: PayloadData) {
            }
        })

    }
}
