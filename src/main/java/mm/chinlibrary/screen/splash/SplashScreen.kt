package mm.chinlibrary.screen.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.logo
import java.util.UUID
import mm.chinlibrary.PlatformSettings
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.screen.home.LoginScreen
import org.jetbrains.compose.resources.painterResource

/**
 * The first screen. It gives this install the device id that log-in, sign-up and the book detail
 * send, once, and keeps it in the settings; then it goes on to the log-in screen.
 */
object SplashScreen : Screen {
    @Composable
    override fun Content() {
        val devicesIdSetting = StringSettingConfig(PlatformSettings.getSetting(), "devicesid", "0")
        val navigator = LocalNavigator.currentOrThrow
        LaunchedEffect(Unit) {
            if (devicesIdSetting.get() == "0") devicesIdSetting.set(UUID.randomUUID().toString())
            // On to log-in, which logs in by itself when the saved flag says so.
            navigator.replaceAll(LoginScreen())
        }
        Surface(Modifier.fillMaxSize()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painterResource(Res.drawable.logo), null, Modifier.size(96.dp))
                Text("Chin Library", style = MaterialTheme.typography.headlineSmall)
                CircularProgressIndicator()
            }
        }
    }
}
