/*
 * Builds the items of the settings dropdown: text buttons for password change, information and
 * logout, separated by small spacers. The class keeps no state of its own. It writes to
 * MutableState flags that its callers own and pass in, so whatever composables read those flags
 * react to the clicks. Every button also sets menuExpanded to false, which closes the menu in the
 * same click. Content is an extension on ColumnScope, so it must be called with a column scope as
 * receiver, as MenuDropdown does.
 */
package mm.chinlibrary.screen.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ixbenia.composeapp.generated.resources.Res
import ixbenia.composeapp.generated.resources.change_password_lable
import ixbenia.composeapp.generated.resources.information
import ixbenia.composeapp.generated.resources.osl_setting_nownetwork_des
import mm.chinlibrary.network.api.TokenManager
import mm.chinlibrary.preferences.StringSettingConfig
import mm.chinlibrary.screen.home.LoginScreen
import mm.chinlibrary.viewmodel.ViewModelProvider
import org.jetbrains.compose.resources.stringResource

/**
 * The three MutableState instances are the same objects MenuIconContent and MenuDropdown pass
 * down. login is a persisted string setting that the logout button sets to "false".
 */
internal class DropdownMenuColumnContent(
    private val login:StringSettingConfig,
    private val showBottomSheetPassword: MutableState<Boolean>,
    private val menuExpanded: MutableState<Boolean>,
    private val showBottomSheetInfo: MutableState<Boolean>,
) {

    @Composable
    fun ColumnScope.Content() {
        // An inner column adds 10dp of start and end padding around all the buttons.
        Column (
            modifier = Modifier.padding(start = 10.dp, end = 10.dp)
        ){

            // 5dp spacers separate the buttons, and each button is fixed at 40dp high.
            Spacer(modifier = Modifier.height(5.dp))
            // Password Change
            TextButton(
                onClick = {
                    showBottomSheetPassword.value = true
                    menuExpanded.value = false

                },
                modifier = Modifier.height(40.dp),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            ) {
                Text(text = stringResource(Res.string.change_password_lable))
            }
            Spacer(modifier = Modifier.height(5.dp))
            // Information
            TextButton(
                onClick = {
                    menuExpanded.value = false
                    showBottomSheetInfo.value = true
                },
                modifier = Modifier.height(40.dp),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            ) {
                Text(text = stringResource(Res.string.information))
            }
            // The logout button below works in this order. It reads the navigator from
            // TokenManager before TokenManager.clear() runs, then sets TokenManager.login to true.
            // replaceAll swaps the whole back stack for a LoginScreen, or is skipped if the
            // navigator is null. It then clears the view models, clears TokenManager, stores
            // "false" in the login setting and closes the menu.
            Spacer(modifier = Modifier.height(5.dp))
            // Log out and return to the login screen
            TextButton(
                onClick = {
                    val navigator = TokenManager.getNavigator()
                    TokenManager.login=true
                    navigator?.replaceAll(LoginScreen())
                    ViewModelProvider.clearViewModels()
                    TokenManager.clear()
                    login.set("false")
                    menuExpanded.value = false
                },
                modifier = Modifier.height(40.dp),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ),
            ) {
                Text(text = stringResource(Res.string.osl_setting_nownetwork_des))
            }
            // The trailing spacer under logout is 3dp, not the 5dp used between buttons.
            Spacer(modifier = Modifier.height(3.dp))

        }

    }

}
