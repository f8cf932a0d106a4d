/*
 * Submits a login attempt. On platforms other than Desktop it first stores the push notifier's
 * current token. It then calls the view model's login with the entered credentials, or, when the
 * login flag is not the string "true", only raises the error flag.
 */
package mm.chinlibrary.screen.home

import androidx.compose.runtime.MutableState
import com.mmk.kmpnotifier.notification.NotifierManager
import mm.chinlibrary.getPlatform
import mm.chinlibrary.network.posts.LoginRequest
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.viewmodel.LoginViewModel

suspend fun loginSubmit(
    viewModel: LoginViewModel,
    tokens: StringSettingConfig,
    devicesId: StringSettingConfig,
    isLogin: MutableState<String>,
    isLoginError: MutableState<Boolean>,
    name: MutableState<String>,
    password: MutableState<String>
) {
    // On Desktop the token setting is left as is, so tokens.get() below sends whatever it already
    // holds or its default.
    if (getPlatform().name != "Desktop") {
        val token = NotifierManager.getPushNotifier().getToken()
        tokens.set(token.toString())
    }
    if (isLogin.value == "true") {
        isLoginError.value=false
        viewModel.login(
            LoginRequest(
                email = name.value,
                password = password.value,
                token = tokens.get(),
                devices_id = devicesId.get(),
                devices_os = getPlatform().name
            )
        )
    } else {
        isLoginError.value = true
    }
}
