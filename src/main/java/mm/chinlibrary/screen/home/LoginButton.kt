/*
 * Draws the login button as a composable that takes an AnimatedVisibilityScope. The caller owns
 * the form's field values and error flags as MutableState objects, so this class reads and writes
 * the same state the text fields show. On click it either raises one error flag or hands a
 * LoginRequest to LoginViewModel.
 */
package mm.chinlibrary.screen.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.network.posts.LoginRequest
import mm.chinlibrary.platform
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.viewmodel.LoginViewModel

class LoginButton(
    private val isErrorName: MutableState<Boolean>,
    private val isErrorPassword: MutableState<Boolean>,
    private val viewModel: LoginViewModel,
    private val tokens: StringSettingConfig,
    private val devicesid: StringSettingConfig,
    private val name: MutableState<String>,
    private val password: MutableState<String>,
    private val color: Color
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        Button(
            onClick = {
                // Flag the first empty field; otherwise send the login request
                if (name.value == "") {
                    // When both fields are empty, only the name flag is set; the password flag is
                    // checked on a later click, once a name has been entered.
                    isErrorName.value = true
                } else if (password.value == "") {
                    isErrorPassword.value = true
                } else {
                    // The stored token and device id are read at click time, together with the
                    // current platform name.
                    viewModel.login(
                        LoginRequest(
                            name.value,
                            password.value,
                            tokens.get(),
                            devicesid.get(),
                            platform.name
                        )
                    )
                    // Reset right after viewModel.login returns, without waiting for any response.
                    TokenManager.login = false
                }
            },
            modifier = Modifier.width(200.dp),
            colors = ButtonDefaults.buttonColors(Color(0xFF26D9D6))
        ) {
            Text(
                "Login",
                color = color,
                fontSize = 21.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}
