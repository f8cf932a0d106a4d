/*
 * Shows an "OK" button that logs the user out. On click it gets the navigator from TokenManager,
 * sets the login flag and replaces the whole back stack with LoginScreen. It then clears cached
 * view models and TokenManager state, stores "false" in the login setting and resets
 * `viewModel.devices`.
 */
package mm.chinlibrary.screen.detailscreen

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.screen.home.LoginScreen
import mm.chinlibrary.viewmodel.BookDetailViewModel
import mm.chinlibrary.viewmodel.ViewModelProvider

class BookDetailLoginButton(
    private val login: StringSettingConfig,
    private val viewModel: BookDetailViewModel
) {
    @Composable
    fun Content() {
        // The navigator is read before `TokenManager.clear()` runs. If it is null, the screen
        // change is skipped, but every reset step after it still runs.
        TextButton(
            onClick = {
                val navigator = TokenManager.getNavigator()
                TokenManager.login = true
                navigator?.replaceAll(LoginScreen())
                ViewModelProvider.clearViewModels()
                TokenManager.clear()
                login.set("false")
                viewModel.devices = false
            }
        ) { Text("OK") }
    }
}
