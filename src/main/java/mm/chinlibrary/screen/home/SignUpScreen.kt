/*
 * Defines the Voyager sign-up screen. Its content creates the form's state holders, picks a text
 * colour from the system theme and passes everything to SignUpContent inside AppTheme.
 * SignUpContent returns a function that is called at once, so the form reads and writes the very
 * states created here. The companion offers getters and setters over MutableState.
 */
package mm.chinlibrary.screen.home

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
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
        // currentOrThrow throws unless this screen is shown inside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        val signUpVM: SignUpViewModel = koinViewModel()
        // Plain remember keeps the typed text across recompositions but not across configuration
        // changes, unlike the saveable flags below.
        val username = remember { mutableStateOf("") }
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        val isErrorName = rememberSaveable { mutableStateOf(false) }
        val isErrorEmail = rememberSaveable { mutableStateOf(false) }
        val isErrorPassword = rememberSaveable { mutableStateOf(false) }
        // Shows the password in plain text; saved so the choice survives recreation.
        val passwordVisible = rememberSaveable { mutableStateOf(false) }
        // Starts as true and is not saveable, so recreation resets it to true.
        val isLoginError = remember { mutableStateOf(true) }
        // Black on a light system theme, White on a dark one.
        val themeColor =
                if (!isSystemInDarkTheme()) {
                    Color.Black
                } else {
                    Color.White
                }
        val uriHandler = LocalUriHandler.current
        AppTheme {
            // Fields and flags pass as MutableState so SignUpContent can write them.
            SignUpContent(
                    color = themeColor,
                    viewModel = signUpVM,
                    passwordVisible = passwordVisible,
                    isErrorName = isErrorName,
                    name = username,
                    isErrorEmail = isErrorEmail,
                    password = password,
                    isErrorPassword = isErrorPassword,
                    email = email,
                    isLoginError = isLoginError,
                    navigator = navigator,
                    uriHandler = uriHandler,
            )()
        }
    }

    // Read and write the sign-up email field's state (SignUpEmailField).
    companion object {
        fun emailValue(emailState: MutableState<String>): String = emailState.value

        fun setEmailValue(emailState: MutableState<String>, input: String) {
            emailState.value = input
        }

        fun isErrorEmailValue(isErrorEmailState: MutableState<Boolean>): Boolean = isErrorEmailState.value

        fun setErrorEmail(isErrorEmailState: MutableState<Boolean>, errorState: Boolean) {
            isErrorEmailState.value = errorState
        }

        /**
         * Only a reader is offered for this flag; SignUpErrorMessage is one place that writes it.
         */
        fun isLoginErrorValue(isLoginErrorState: MutableState<Boolean>): Boolean = isLoginErrorState.value
    }
}
