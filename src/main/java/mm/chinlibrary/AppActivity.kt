package mm.chinlibrary

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.mmk.kmpnotifier.extensions.onCreateOrOnNewIntent
import com.mmk.kmpnotifier.notification.NotifierManager
import com.mmk.kmpnotifier.permission.permissionUtil

/**
 * Notification intents go to NotifierManager both at creation and on later delivery, so a tap is
 * handled whether or not this activity already exists.
 */
class AppActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Ask for notification permission up front
        val permissionUtil by permissionUtil()
        permissionUtil.askNotificationPermission()

        // Handle a notification intent that started the activity.
        NotifierManager.onCreateOrOnNewIntent(intent)

        setContent {
            App()
        }
    }
    /**
     * Without this override, intents arriving while this instance is alive would never reach
     * NotifierManager.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Handle a notification intent delivered while the activity is running.
        NotifierManager.onCreateOrOnNewIntent(intent)
    }
}

/**
 * The app's root: AppKt.App, its compiled form, draws AppTheme around a Navigator that starts at
 * SplashScreen.
 */
@Composable
fun App() = AppKt.App(currentComposer, 0)
