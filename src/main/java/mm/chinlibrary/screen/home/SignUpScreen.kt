package mm.chinlibrary.screen.home

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.viewmodel.SignUpViewModel
import org.koin.compose.viewmodel.koinViewModel

class SignUpScreen : Screen {
    @Composable
    override fun Content() {
        // Throws unless shown inside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        val signUpVM: SignUpViewModel = koinViewModel()
        // Text fields use remember, so they reset on configuration change; the flags below use
        // rememberSaveable and survive it.
        val username = remember { mutableStateOf("") }
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        var isTermsAccepted by rememberSaveable { mutableStateOf(false) }
        var isRegistrationFailed by rememberSaveable { mutableStateOf(false) }
        var isLoginFailed by rememberSaveable { mutableStateOf(false) }
        // Chooses the login form over sign-up; saved so the choice survives recreation.
        var isDisplayingLoginInsteadOfSignUp by rememberSaveable { mutableStateOf(false) }
        // Not remembered: recreated with true on every recomposition
        val isLoginError = mutableStateOf(true)
        // Contrasts with the system theme: black when light, white when dark.
        val themeColor =
                if (!isSystemInDarkTheme()) {
                    Color.Black
                } else {
                    Color.White
                }
        val uriHandler = LocalUriHandler.current
        AppTheme {
            // Fields pass as MutableState so SignUpContent can write them; flags pass as their
            // current Boolean values.
            SignUpContent(
                    themeColor = themeColor,
                    signUpVM = signUpVM,
                    isDisplayingLoginInsteadOfSignUp = isDisplayingLoginInsteadOfSignUp,
                    isTermsAccepted = isTermsAccepted,
                    username = username,
                    isRegistrationFailed = isRegistrationFailed,
                    password = password,
                    isLoginFailed = isLoginFailed,
                    email = email,
                    isLoginError = isLoginError,
                    navigator = navigator,
                    uriHandler = uriHandler,
            )
        }
    }
}
