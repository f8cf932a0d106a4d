/*
 * Shows a code-entry screen after sign-up and checks what the user types against the expected code
 * that the screen holds. On a match, it asks SignUpViewModel to verify a User built from the
 * sign-up details. The view model's loginData flow carries the result back. While
 * TokenManager.login is false, a result with code 1 stores the password, email and a login flag in
 * platform settings, and if a token came back it swaps the whole navigation stack for MainScreen.
 * Settings are read and written through StringSettingConfig objects keyed by short strings, and
 * model.isLoad switches between a loading view and the verify button.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.compose_multiplatform
import mm.chinlibrary.PlatformSettings
import mm.chinlibrary.getPlatform
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.User
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.theme.AppTheme
import mm.chinlibrary.view.OtpTextField
import mm.chinlibrary.viewmodel.SignUpViewModel
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * The sign-up details arrive through the constructor and are passed unchanged into the User sent
 * for verification; code is the expected value that the typed entry must equal exactly.
 */
class OptScreen(
    val email: String,
    val name:String,
    val password:String,
    val code:String
) : Screen {
    @Composable
    override fun Content() {
        // currentOrThrow throws if the screen is composed outside a Voyager navigator.
        val navigator = LocalNavigator.currentOrThrow
        val model = koinViewModel<SignUpViewModel>()
        val isDarkTheme = isSystemInDarkTheme()
        // Drives the mismatch message; it is set only by a failed comparison on the button and
        // cleared by any edit.
        var isError by remember { mutableStateOf(false) }
        // Stays null until the view model publishes a verify result, so the success block below is
        // skipped on first composition.
        val loginData by model.loginData.collectAsStateWithLifecycle()
        val psSettingConfig = StringSettingConfig(
            PlatformSettings.getSetting(),
            "ps",
            ""
        )
        val loginSettingConfig = StringSettingConfig(
            PlatformSettings.getSetting(),
            "login",
            "false"
        )
        val phSettingConfig = StringSettingConfig(
            PlatformSettings.getSetting(),
            "ph",
            ""
        )
        val tokenFcm by TokenManager.tokenFireBase.collectAsStateWithLifecycle()
        // The fallback is the latest collected FCM token as a string, so a stored "token" setting
        // takes priority over it.
        val tokenFcmSettingConfig = StringSettingConfig(
            PlatformSettings.getSetting(),
            "token",
            tokenFcm.toString()
        )
        // Falls back to "0" when no device id has been stored.
        val devicesIDSettingConfig = StringSettingConfig(
            PlatformSettings.getSetting(),
            "devicesid",
            "0"
        )
        // Holds the digits typed so far; it starts empty and is only replaced through the OTP
        // field callback.
        var opt by remember { mutableStateOf("") }
        val textColor =if (!isDarkTheme){Color.Black}else{Color.White}
        AppTheme {
            // After a successful verification, store the credentials and open the main screen
            if (!TokenManager.login && loginData != null){
                // Any other code leaves the user here with nothing stored.
                if (loginData?.code == 1  ){
                    if (loginData?.token != null){
                        // Gives TokenManager the navigator before the stack is replaced.
                        TokenManager.setNavigator(navigator)
                        // replaceAll drops the sign-up screens, so Back cannot return here.
                        navigator.replaceAll(
                            MainScreen()
                        )
                    }
                    // These writes happen for code 1 even when token is null and no navigation
                    // takes place.
                    psSettingConfig.set(password)
                    phSettingConfig.set(email)
                    loginSettingConfig.set("true")
                }
            }
            Column(
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(70.dp))
                Image(
                    painterResource(Res.drawable.compose_multiplatform),
                    null,
                    modifier = Modifier.size(100.dp)
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = "Laicom Library",
                    color = textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(Modifier.height(80.dp))
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier.padding(start = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "Verify Your Email Address",
                            modifier = Modifier.fillMaxWidth(),
                            color = textColor,
                            fontSize = 23.sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            text = email,
                            modifier = Modifier.fillMaxWidth(),
                            color = textColor,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                            )
                    }
                    Spacer(Modifier.height(20.dp))
                }
                // The mismatch content is shown only while isError is true and animates in and
                // out.
                AnimatedVisibility(
                    visible = isError,
                    content = otpMismatchMessage
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The box count follows the expected code, so a code of "482913" gives six
                    // boxes; the filled flag is ignored and any change hides the error.
                    OtpTextField(
                        otpText = opt,
                        otpCount = code.length,
                        onOtpTextChange = { value, otpInputFilled ->
                            opt = value
                            isError = false
                        }
                    )
                }
                Spacer(Modifier.height(30.dp))
                // Exactly one of the loading content and the button is visible at a time, so a
                // second tap cannot start while a request is loading.
                AnimatedVisibility(visible = model.isLoad, content = otpLoadingContent)
                AnimatedVisibility(visible = !model.isLoad) {
                    Button(
                        onClick = {
                            if (opt == code ){
                                isError = false
                                // The token and device id come from settings at click time, and
                                // devices_os is the platform name.
                                model.verify(
                                    user = User( email = email, name = name, password = password, token = tokenFcmSettingConfig.get(), devices_id = devicesIDSettingConfig.get(), devices_os = getPlatform().name )
                                )
                                // As LoginButton does: a log-out earlier in this run set it true,
                                // which would keep the result below from opening MainScreen.
                                TokenManager.login = false
                            }else{
                                // A mismatch keeps the typed text, so the user can edit it, which
                                // clears the message.
                                isError = true
                            }
                        },
                        modifier = Modifier.width(200.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xff26d9d6)
                        )
                    ) {
                        Text(
                            text = "Verify Code",
                            fontSize = 21.sp,
                            fontWeight = FontWeight.ExtraBold,
                            color = textColor,
                        )
                    }
                }
            }
        }
    }

}
