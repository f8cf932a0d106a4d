/*
 * Builds the login screen for Voyager navigation. It gets the LoginViewModel from Koin and opens
 * string settings under fixed keys for the password, phone, login flag, device id and token. It
 * seeds remembered UI state from those settings, then hands everything to LoginScreenContent
 * inside AppTheme. The content therefore reads and writes the same setting and state objects this
 * screen created.
 */
package mm.chinlibrary.screen.home

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.PlatformSettings
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.LoginViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Login screen that reads saved credentials and flags from the settings store and passes them,
 * with its UI state, to LoginScreenContent.
 */
class LoginScreen : Screen {

    @Composable
    override fun Content() {
        // Throws unless the screen is shown inside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        val loginViewModel = koinViewModel<LoginViewModel>()
        // Collects the view model's flow only while the lifecycle is at least STARTED, so login
        // results arriving in the background appear once the screen resumes.
        val loginData = loginViewModel.loginData.collectAsStateWithLifecycle()
        val settings = PlatformSettings
        val passwordSetting = StringSettingConfig(
            key = "ps",
            defaultValue = "",
            settings = settings.getSetting()
        )
        val loginSetting = StringSettingConfig(
            key = "login",
            defaultValue = "false",
            settings = settings.getSetting()
        )
        val devicesIdSetting = StringSettingConfig(
            key = "devicesid",
            defaultValue = "0",
            settings = settings.getSetting()
        )
        val phoneSetting = StringSettingConfig(
            key = "ph",
            defaultValue = "",
            settings = settings.getSetting()
        )
        // Settings are read only on first composition; because this is remember and not
        // rememberSaveable, the text is re-read from the stored settings after a configuration
        // change rather than restored.
        var phone = remember { mutableStateOf(phoneSetting.get()) }
        var password = remember { mutableStateOf(passwordSetting.get()) }
        // These flags survive configuration changes, unlike phone and password above.
        val isPasswordVisible = rememberSaveable { mutableStateOf(false) }
        val isNameError = rememberSaveable { mutableStateOf(false) }
        val isPasswordError = rememberSaveable { mutableStateOf(false) }
        // Remembered, so a recomposition keeps what the content wrote to either flag.
        val isLogin = remember { mutableStateOf(loginSetting.get()) }
        // Starts true, matching what LoginErrorContent writes each time it is shown.
        val isLoginError = remember { mutableStateOf(true) }
        val isDark = isSystemInDarkTheme()
        val tokenFireBase = TokenManager.tokenFireBase.collectAsStateWithLifecycle()
        // The default is the token flow's current value as text, so get() falls back to it while
        // nothing is stored under "token"; the config is rebuilt on each recomposition with the
        // latest value.
        val tokenSetting = StringSettingConfig(
            key = "token",
            defaultValue = tokenFireBase.value.toString(),
            settings = settings.getSetting()
        )
        val uriHandler = LocalUriHandler.current
        var devicesId = devicesIdSetting.get()
        println("fast2-$devicesId")


        val backgroundColor =
            when (!isDark) {
                true -> Color.Black
                false -> Color.White
            }
        AppTheme {
            // Arguments are positional, so their order must match LoginScreenContent's parameter
            // list; the value it returns is invoked at once to emit the UI.
            LoginScreenContent(
                navigator,
                passwordSetting,
                phoneSetting,
                loginSetting,
                tokenSetting,
                isLogin,
                isLoginError,
                loginViewModel,
                devicesIdSetting,
                loginData,
                password,
                phone,
                backgroundColor,
                isNameError,
                isPasswordError,
                isPasswordVisible,
                uriHandler
                )()
        }
    }
}
